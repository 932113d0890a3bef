/*
 * Converts BigDecimal values to and from their plain string form through two annotated methods.
 */
package com.valtevik.lunarcalendar.util.json

import e5.b_2
import e5.g_2
import java.math.BigDecimal

object BigDecimalAdapter {
    @g_2
    fun toJson(value: BigDecimal): String = value.toString()

    @b_2
    fun fromJson(value: String): BigDecimal = BigDecimal(value)
}
