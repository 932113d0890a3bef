/*
 * Sends the new first-day-of-week value to Preferences.changeFirstDayOfWeek and returns true, so
 * the preference keeps the new value as well.
 */
package com.valtevik.lunarcalendar;

import android.preference.Preference;

class FirstDayListener implements Preference.OnPreferenceChangeListener {

    final Preferences preferences;

    FirstDayListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Preferences.changeFirstDayOfWeek(preferences, newValue);
        return true;
    }
}
