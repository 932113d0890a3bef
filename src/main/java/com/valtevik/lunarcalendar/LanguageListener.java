/*
 * Gives the chosen language value to Preferences.changeLanguage, then returns true so the
 * preference stores the new choice too.
 */
package com.valtevik.lunarcalendar;

import android.preference.Preference;

class LanguageListener implements Preference.OnPreferenceChangeListener {

    final Preferences preferences;

    LanguageListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Preferences.changeLanguage(preferences, newValue);
        return true;
    }
}
