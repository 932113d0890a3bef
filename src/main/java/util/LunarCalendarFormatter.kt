package util

/** Names of lunar months and days, as the festival screens write a lunar date: month name + "月" + day name. */
object LunarCalendarFormatter {

    private const val MONTHS = "正二三四五六七八九十冬腊"
    private const val DIGITS = "一二三四五六七八九十"
    private const val TENS = "初十廿"

    /** 1 → 正 … 11 → 冬, 12 → 腊 */
    fun formatMonth(month: Int): String = MONTHS[month - 1].toString()

    /** 1 → 初一 … 10 → 初十, 20 → 二十, 21 → 廿一, 30 → 三十 */
    fun formatDay(day: Int): String = when (day) {
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> "${TENS[day / 10]}${DIGITS[day % 10 - 1]}"
    }
}
