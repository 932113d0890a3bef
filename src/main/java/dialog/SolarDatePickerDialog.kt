package dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.DatePicker
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import util.LunarCalendarFormatter
import kotlin.math.abs

/**
 * Picks a day of the solar calendar and gives it with its lunar date (the lunar calendar of
 * moon.LunarDate); the title shows the lunar date of the day picked.
 */
class SolarDatePickerDialog(
    context: Context,
    listener: OnDatePickedListener,
    year: Int,
    month: Int,
    day: Int
) : AlertDialog(context) {

    interface OnDatePickedListener {
        /** solarMonth 0-11 as in Calendar; month (1-12) and day (1-30) of the lunar date. */
        fun onPicked(solarYear: Int, solarMonth: Int, solarDay: Int, year: Int, month: Int, day: Int)
    }

    private val picker = DatePicker(context)

    init {
        picker.init(year, month, day) { _, y, m, d -> setTitle(lunarText(lunarOf(y, m, d))) }
        setTitle(lunarText(lunarOf(year, month, day)))
        setView(picker)
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ ->
            val lunar = lunarOf(picker.year, picker.month, picker.dayOfMonth)
            listener.onPicked(picker.year, picker.month, picker.dayOfMonth, lunar.year, abs(lunar.month), lunar.day)
        }
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { _, _ -> }
    }

    private fun lunarOf(year: Int, month: Int, day: Int): Lunar = Solar.fromYmd(year, month + 1, day).lunar

    /** e.g. 闰四月初一 (a leap month is negative) */
    private fun lunarText(lunar: Lunar): String = (if (lunar.month < 0) "闰" else "") +
            LunarCalendarFormatter.formatMonth(abs(lunar.month)) + "月" + LunarCalendarFormatter.formatDay(lunar.day)
}
