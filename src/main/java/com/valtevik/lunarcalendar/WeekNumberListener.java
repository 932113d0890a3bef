/*
 * Passes each change of a preference, with the held Preferences, to Preferences.changeWeekNumber.
 */
package com.valtevik.lunarcalendar;

import android.preference.Preference;

class WeekNumberListener implements Preference.OnPreferenceChangeListener {

    final Preferences preferences;

    WeekNumberListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Preferences.changeWeekNumber(preferences, newValue);
        // Returning true lets Android store the new value.
        return true;
    }
}
