package settings

import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import com.valtevik.lunarcalendar.ui.settings.LightModeColor
import util.WidgetPreferences

object ThemeSettings {

    /** The night mode chosen on the settings screen (AppCompatDelegate.MODE_NIGHT_*), the system's until then. */
    var nightMode: Int
        get() = WidgetPreferences.getInt("night_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        set(value) = WidgetPreferences.putInt("night_mode", value)

    /** The day theme's colour chosen on the settings screen. */
    var lightModeColor: LightModeColor
        get() = WidgetPreferences.getInt("light_mode_color", 0).let { pos -> LightModeColor.values().first { it.pos == pos } }
        set(value) = WidgetPreferences.putInt("light_mode_color", value.pos)

    /**
     * Night when the app's night mode (the stored one while none is applied yet) says so, else when
     * the system is in night mode.
     */
    fun isNightMode(): Boolean = when (AppCompatDelegate.getDefaultNightMode()
        .takeIf { it != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED } ?: nightMode) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
    }
}
