package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.valtevik.lunarcalendar.model.entity.FestivalInfoEntity
import com.valtevik.lunarcalendar.model.local.FestivalDao
import com.valtevik.lunarcalendar.settings.AppConfig
import com.valtevik.lunarcalendar.settings.CalendarInitializer
import org.koin.core.context.GlobalContext
import settings.ThemeSettings
import java.util.Locale
import kotlin.concurrent.thread

/** Brings the screens and the widgets up to date after a setting or the custom festivals changed. */
object CalendarRefresher {

    /** Applies the stored night mode; AppCompat recreates the open screens whose mode changes. */
    fun applyDefaultMode(activity: Activity) {
        AppCompatDelegate.setDefaultNightMode(ThemeSettings.nightMode)
    }

    /** Recreates the screen so that it takes the stored theme colour (MenuIconProvider.defaultTheme()). */
    fun applyColorMode(activity: Activity) {
        activity.recreate()
    }

    /**
     * Reloads the calendar's settings and texts (display options, language, festival region, custom
     * festivals) and updates the widgets.
     */
    fun refresh(context: Context) {
        CalendarInitializer.loadSettings(context)
        refreshCalendarData(context)
        refreshCalendarView(context)
        updateCalendarWidgets(context)
    }

    /**
     * The festivals that the calendars show (LunarDate reads them from AppConfig): the festival
     * region's table again, with the custom festivals added in its entry format ("MMDD name", week
     * festivals "MMWD name", a '*' for a highlighted one) and their years ("|start|end"). The list is
     * read before this returns, so that a calendar drawn next (the app's first) shows it.
     */
    fun refreshCalendarData(context: Context) {
        AppConfig.tiangan = null // loadResources loads the resource tables again
        CalendarInitializer.loadResources(context)
        val solar = AppConfig.solarFestivals
        val lunar = AppConfig.lunarFestivals
        val week = AppConfig.weekFestivals
        val festivalDao = GlobalContext.get().get<FestivalDao>()
        thread {
            val festivals = festivalDao.list()
            AppConfig.solarFestivals = solar + entries(festivals, 1)
            AppConfig.lunarFestivals = lunar + entries(festivals, 2)
            AppConfig.weekFestivals = week + entries(festivals, 3)
            AppConfig.lunarCache = null
        }.join()
    }

    /** The day cells' texts are worked out again when the calendars draw them next. */
    fun refreshCalendarView(context: Context) {
        AppConfig.lunarCache = null
    }

    fun updateCalendarWidgets(context: Context) {
        context.sendBroadcast(Intent("com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE").setPackage(context.packageName))
    }

    fun updateDateWidgets(context: Context) = updateCalendarWidgets(context)

    private fun entries(festivals: List<FestivalInfoEntity>, type: Int): List<String> =
        festivals.filter { it.type == type }.map {
            val code = if (type == 3) (it.weekOfMonth ?: 0) * 10 + (it.dayOfWeek ?: 1) - 1 else it.day ?: 0
            String.format(Locale.US, "%02d%02d%c%s|%d|%d", it.month ?: 0, code, if (it.highlight) '*' else ' ', it.name, it.startYear, it.endYear)
        }
}
