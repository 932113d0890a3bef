/*
 * Saves a picked colour under the "color" key of the default shared preferences, then broadcasts
 * the app's widget update action so widgets can read the new value.
 */
package com.valtevik.lunarcalendar;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.valtevik.lunarcalendar.colorpicker.OnColorSelectedListener;

class ColorSelectListener implements OnColorSelectedListener {

    final WidgetSettingsActivity activity;

    ColorSelectListener(WidgetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // colour before the broadcast goes out.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("color", color).apply();
        activity.sendBroadcast(new Intent("com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE"));
    }
}
