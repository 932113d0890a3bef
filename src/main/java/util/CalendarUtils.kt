package util

import android.content.Context
import android.text.format.DateUtils
import java.util.Calendar
import java.util.Locale

/** Date helpers of the Kotlin screens. */
object CalendarUtils {

    /** The month and year of a calendar header, e.g. "January 2024". */
    fun formatHeaderDate(context: Context, millis: Long): String = DateUtils.formatDateTime(
        context, millis,
        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY
    )

    fun isSameMonth(first: Calendar, second: Calendar): Boolean =
        first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
                first.get(Calendar.MONTH) == second.get(Calendar.MONTH)

    fun isToday(calendar: Calendar): Boolean {
        val today = Calendar.getInstance(calendar.timeZone)
        return isSameMonth(calendar, today) &&
                calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
    }

    /** A time of day as "09:05". */
    fun formatTime(hour: Int, minute: Int): String = String.format(Locale.US, "%02d:%02d", hour, minute)
}
