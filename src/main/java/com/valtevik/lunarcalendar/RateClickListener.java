/*
 * Opens this app's store listing on a tap. It first tries a market: link for an installed store
 * app, and if no activity can handle that link it opens the same listing as a web page.
 */
package com.valtevik.lunarcalendar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class RateClickListener implements Preference.OnPreferenceClickListener {

    final Preferences preferences;

    RateClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // getPackageName gives the running package, so both links name this app's own listing.
        String packageName = preferences.getPackageName();
        try {
            preferences.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // no store app: open the store's page in a browser
            preferences.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Returning true marks the click as handled.
        return true;
    }
}
