/*
 * Builds the preference screen in code, backed by the same preferences file that LocaleWrapper and
 * WidgetPreferences read. Night mode and theme colour are stored through ThemeSettings, and each
 * list writes its own choice from the picked index. The plain switches save themselves under their
 * keys. Each change tells the host SettingsActivity to refresh, reapply the theme or recreate, and
 * theme changes also set finishOnBack.
 */
package fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.model.entity.LocaleEntity
import com.valtevik.lunarcalendar.ui.settings.LightModeColor
import com.valtevik.lunarcalendar.ui.settings.SettingsActivity
import provider.ResourceProvider
import settings.ThemeSettings

/**
 * SettingsActivity's list: night mode and theme colour, the language, and the calendar's display options,
 * stored where and as the app stores them ("com.valtevik.sc_preferences", CalendarInitializer's keys).
 */
class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * The cast runs on every use, so the fragment must be hosted by SettingsActivity or it throws
     * ClassCastException.
     */
    private val settings get() = requireActivity() as SettingsActivity

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This is set before sharedPreferences is read and before any preference is made, so every
        // read and persisted write uses this file.
        preferenceManager.sharedPreferencesName = "com.valtevik.sc_preferences"
        val prefs = preferenceManager.sharedPreferences
        val screen = preferenceManager.createPreferenceScreen(preferenceManager.context)

        screen.addPreference(switch("night_mode", R.string.settings_night_mode).apply {
            // Not persisted: ThemeSettings stores an int under the same key, "night_mode", in the
            // same file, and a persisted switch would write a boolean over it.
            isPersistent = false
            isChecked = ThemeSettings.isNightMode()
            // Only true picks MODE_NIGHT_YES and anything else stores MODE_NIGHT_NO, so after one
            // toggle the follow-system default is no longer stored.
            setOnPreferenceChangeListener { _, night ->
                ThemeSettings.nightMode =
                    if (night == true) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                settings.finishOnBack = true
                settings.applyDefaultMode()
                true
            }
        })
        val colors = LightModeColor.values()
        // Enum names become labels, for example DEEP_PURPLE becomes "Deep purple".
        val colorNames = colors.map { it.name.lowercase().replace('_', ' ').replaceFirstChar(Char::uppercaseChar) }
        // The list is indexed by ordinal (the order of values()), while ThemeSettings stores pos.
        screen.addPreference(list("theme_color", R.string.settings_theme_color, colorNames.toTypedArray(),
            ThemeSettings.lightModeColor.ordinal) { index ->
            ThemeSettings.lightModeColor = colors[index]
            settings.finishOnBack = true
            settings.applyColorModeDelayed()
        })

        val languages = resources.getStringArray(R.array.language)
        val countries = resources.getStringArray(R.array.country)
        // Entry i of items_language pairs with languages[i] and countries[i], so the three arrays
        // must have the same length and order.
        val locales = resources.getStringArray(R.array.items_language)
            .mapIndexed { i, name -> LocaleEntity(languages[i], countries[i], name) }
        val stored = LocaleEntity(prefs.getString("a", "default")!!, prefs.getString("b", "default")!!, "")
        screen.addPreference(list("language", R.string.settings_language, locales.map { it.name }.toTypedArray(),
            locales.indexOf(stored)) { index ->
            prefs.edit().putString("a", locales[index].language).putString("b", locales[index].country).apply()
            settings.refreshDelayed()
            settings.recreateDelayed()
        })
        // Stored as an int index under "c", read back with a default of 0.
        screen.addPreference(list("c", R.string.settings_festival, resources.getStringArray(R.array.items_festival),
            prefs.getInt("c", 0)) { index ->
            prefs.edit().putInt("c", index).apply()
            settings.refreshDelayed()
        })

        // These three switches persist their own booleans under "e", "f" and "d".
        screen.addPreference(switch("e", R.string.settings_week_num_text))
        screen.addPreference(switch("f", R.string.settings_weekend_highlight_text))
        screen.addPreference(switch("d", R.string.settings_out_of_month_text))
        // The stored value is 1-7 (Calendar.SUNDAY..SATURDAY) and the list index is 0-6. Stored 2
        // (Monday) selects entry 1, and picking entry 0 stores 1. The !! throws if the weekday
        // names are not loaded yet.
        screen.addPreference(list("g", R.string.settings_first_day_of_week,
            ResourceProvider.getInstance().getWeekdayNames()!!, prefs.getInt("g", 1) - 1) { index ->
            prefs.edit().putInt("g", index + 1).apply()
            settings.refreshDelayed()
        })
        preferenceScreen = screen
    }

    /** A switch stored under [key]; a change refreshes the calendar. */
    private fun switch(key: String, title: Int) = SwitchPreferenceCompat(preferenceManager.context).apply {
        this.key = key
        setTitle(title)
        // The listener runs before the switch saves its new value; returning true lets that save
        // go ahead.
        setOnPreferenceChangeListener { _, _ ->
            settings.refreshDelayed()
            true
        }
    }

    /** A list whose values are its entries' indexes, [index] picked; [onPick] stores the one picked. */
    private fun list(key: String, title: Int, entries: Array<String>, index: Int, onPick: (Int) -> Unit) =
        ListPreference(preferenceManager.context).apply {
            this.key = key
            setTitle(title)
            dialogTitle = getString(title)
            // Not persisted: each onPick stores the choice itself, in the form its key needs (an
            // int, a shifted int or a pair of strings).
            isPersistent = false
            this.entries = entries
            // The entry values are "0", "1", and so on, so the change listener can turn the picked
            // value back into an index with toInt.
            entryValues = Array(entries.size) { it.toString() }
            // Selects the entry at index, which the summary provider then shows as the summary.
            value = index.toString()
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            setOnPreferenceChangeListener { _, picked ->
                onPick((picked as String).toInt())
                // Returning true lets the preference take the new value, so its summary updates.
                true
            }
        }
}
