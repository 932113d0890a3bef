package provider

import com.valtevik.lunarcalendar.settings.AppConfig

/** The calendar texts that CalendarInitializer loads, for the Kotlin screens. */
class ResourceProvider private constructor() {

    /** Weekday names, Sunday first. */
    fun getWeekdayNames(): Array<String>? = AppConfig.weekDayNames

    companion object {
        private val instance = ResourceProvider()

        fun getInstance(): ResourceProvider = instance
    }
}
