package ui

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat
import util.ColorUtils

object StatusBarHelper {

    /** Colours the status and navigation bars; their icons turn dark on a light colour. */
    fun applyColors(activity: Activity, statusColor: Int, navColor: Int) {
        val window = activity.window
        window.statusBarColor = statusColor
        window.navigationBarColor = navColor
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = ColorUtils.isLightColor(statusColor)
            isAppearanceLightNavigationBars = ColorUtils.isLightColor(navColor)
        }
    }
}
