package util

import java.util.Locale
import java.util.TimeZone

/** The time zone and locale that the Kotlin screens' calendars use. */
object CalendarLocale {

    fun timeZone(): TimeZone = TimeZone.getDefault()

    fun locale(): Locale = Locale.getDefault()
}
