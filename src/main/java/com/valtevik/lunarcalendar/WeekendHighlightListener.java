/*
 * Passes each change of a preference, with the held Preferences, to
 * Preferences.changeWeekendHighlight.
 */
package com.valtevik.lunarcalendar;

import android.preference.Preference;

class WeekendHighlightListener implements Preference.OnPreferenceChangeListener {

    final Preferences preferences;

    WeekendHighlightListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Preferences.changeWeekendHighlight(preferences, newValue);
        // Returning true lets the preference keep the new value; false would reject it.
        return true;
    }
}
