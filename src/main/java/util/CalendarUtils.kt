package util

import java.util.Locale

object CalendarUtils {

    /** A time of day as "09:05". */
    fun formatTime(hour: Int, minute: Int): String = String.format(Locale.US, "%02d:%02d", hour, minute)
}
