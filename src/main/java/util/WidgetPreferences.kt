package util

import android.content.Context
import android.content.SharedPreferences

/**
 * The stored settings of the Kotlin screens (widget colours and sizes, night mode, theme colour), in
 * the app's preferences file; base.BaseActivity makes it ready before a screen reads it.
 */
object WidgetPreferences {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("com.valtevik.sc_preferences", Context.MODE_PRIVATE)
    }

    fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
