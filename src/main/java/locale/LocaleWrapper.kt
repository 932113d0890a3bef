package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleWrapper {

    /**
     * The context in the language the app stores ("a", and for Chinese the country "b", as
     * CalendarInitializer reads them); "default" keeps the system's.
     */
    fun wrap(context: Context): Context {
        val prefs = context.getSharedPreferences("com.valtevik.sc_preferences", Context.MODE_PRIVATE)
        val language = prefs.getString("a", "default") ?: "default"
        if (language == "default") return context
        val country = prefs.getString("b", "default") ?: "default"
        val config = Configuration(context.resources.configuration)
        config.setLocale(if (language == "zh") Locale(language, country) else Locale(language))
        return context.createConfigurationContext(config)
    }
}
