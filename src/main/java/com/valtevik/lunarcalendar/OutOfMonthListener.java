/*
 * Hands the new out-of-month value to Preferences.changeOutOfMonth and returns true, so the
 * preference stores the new value too.
 */
package com.valtevik.lunarcalendar;

import android.preference.Preference;

class OutOfMonthListener implements Preference.OnPreferenceChangeListener {

    final Preferences preferences;

    OutOfMonthListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Preferences.changeOutOfMonth(preferences, newValue);
        return true;
    }
}
