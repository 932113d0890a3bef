package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.valtevik.lunarcalendar.settings.AppConfig
import com.valtevik.lunarcalendar.settings.CalendarInitializer
import settings.ThemeSettings

/** Brings the screens and the widgets up to date after a setting changed. */
object CalendarRefresher {

    /** Applies the stored night mode; AppCompat recreates the open screens whose mode changes. */
    fun applyDefaultMode(activity: Activity) {
        AppCompatDelegate.setDefaultNightMode(ThemeSettings.nightMode)
    }

    /** Recreates the screen so that it takes the stored theme colour (MenuIconProvider.defaultTheme()). */
    fun applyColorMode(activity: Activity) {
        activity.recreate()
    }

    /** Reloads the calendar's settings and texts (display options, language, festival region) and updates the widgets. */
    fun refresh(context: Context) {
        AppConfig.tiangan = null
        AppConfig.lunarCache = null
        CalendarInitializer.loadSettings(context)
        updateCalendarWidgets(context)
    }

    fun updateCalendarWidgets(context: Context) {
        context.sendBroadcast(Intent("com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE").setPackage(context.packageName))
    }

    fun updateDateWidgets(context: Context) {
        context.sendBroadcast(Intent("com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE").setPackage(context.packageName))
    }
}
