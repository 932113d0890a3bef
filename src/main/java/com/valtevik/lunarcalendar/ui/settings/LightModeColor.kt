/*
 * Lists the light-mode color choices, each paired with a pos value that runs from 0 to 21 in
 * declaration order.
 */
package com.valtevik.lunarcalendar.ui.settings

enum class LightModeColor(val pos: Int) {
    CHINA_RED(0),
    RED(1),
    PINK(2),
    PURPLE(3),
    DEEP_PURPLE(4),
    INDIGO(5),
    BLUE(6),
    LIGHT_BLUE(7),
    CYAN(8),
    TEAL(9),
    GREEN(10),
    LIGHT_GREEN(11),
    LIME(12),
    YELLOW(13),
    AMBER(14),
    ORANGE(15),
    DEEP_ORANGE(16),
    BROWN(17),
    GREY(18),
    BLUE_GREY(19),
    BLACK(20),
    WHITE(21)
}
