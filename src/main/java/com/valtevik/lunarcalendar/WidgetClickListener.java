/*
 * Opens WidgetSettingsActivity from the preferences screen when this preference is tapped, and
 * reports the click as handled.
 */
package com.valtevik.lunarcalendar;

import android.content.Intent;
import android.preference.Preference;

class WidgetClickListener implements Preference.OnPreferenceClickListener {

    final Preferences preferences;

    WidgetClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        preferences.startActivity(new Intent(preferences, WidgetSettingsActivity.class));
        return true;
    }
}
