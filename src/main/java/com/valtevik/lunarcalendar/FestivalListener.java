/*
 * Passes a changed festival preference's new value to Preferences.changeFestival and returns true,
 * so the preference also stores that value.
 */
package com.valtevik.lunarcalendar;

import android.preference.Preference;

class FestivalListener implements Preference.OnPreferenceChangeListener {

    final Preferences preferences;

    FestivalListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Preferences.changeFestival(preferences, newValue);
        return true;
    }
}
