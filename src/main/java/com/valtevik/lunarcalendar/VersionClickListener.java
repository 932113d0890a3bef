/*
 * On a tap, formats the name and code from Settings as "name (code)", such as "2.1 (35)", into the
 * version_ string and shows the result in a short toast.
 */
package com.valtevik.lunarcalendar;

import android.preference.Preference;
import android.widget.Toast;

import com.valtevik.lunarcalendar.settings.Settings;

import java.text.MessageFormat;

/** Shows the version with its build number, which the version item's title leaves out. */
class VersionClickListener implements Preference.OnPreferenceClickListener {

    final Preferences preferences;

    VersionClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Toast.makeText(preferences, MessageFormat.format(preferences.getString(R.string.version_),
                Settings.versionName + " (" + Settings.versionCode + ")"), Toast.LENGTH_SHORT).show();
        // True tells the preference that the click was handled.
        return true;
    }
}
