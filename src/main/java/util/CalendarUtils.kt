package util

import android.content.Context
import android.text.format.DateUtils
import java.util.Locale

/** Date texts and tests of the Kotlin screens' calendars. */
object CalendarUtils {

    /** The home calendar's title: the month and year of millis, in the context's language. */
    fun formatTitle(context: Context, millis: Long): String = DateUtils.formatDateTime(context, millis,
        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY)

    /** A time of day as "09:05". */
    fun formatTime(hour: Int, minute: Int): String = String.format(Locale.US, "%02d:%02d", hour, minute)
}
