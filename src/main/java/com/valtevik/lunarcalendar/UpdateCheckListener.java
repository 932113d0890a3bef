/*
 * Opens this app's store listing on a tap. The market: intent is tied to the Play Store app when
 * one of the matching activities belongs to it. If nothing can open the link, the listing opens as
 * a web page instead.
 */
package com.valtevik.lunarcalendar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;

class UpdateCheckListener implements Preference.OnPreferenceClickListener {

    final Preferences preferences;

    UpdateCheckListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String packageName = preferences.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // prefer the Play Store app when it can handle the link
        for (ResolveInfo info : preferences.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY)) {
            // The first matching activity is used. With no match, the intent stays implicit and
            // any market: handler may take it.
            if ("com.android.vending".equals(info.activityInfo.packageName)) {
                // Setting the class makes the intent explicit, so only that store activity can
                // receive it.
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                break;
            }
        }
        try {
            preferences.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            preferences.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
        return true;
    }
}
