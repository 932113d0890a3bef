package com.valtevik.lunarcalendar;

import android.content.DialogInterface;

/**
 * Finishes the given WidgetSettingsActivity whenever a dialog it listens to is dismissed, whatever
 * closed the dialog.
 */
class ColorDismissListener implements DialogInterface.OnDismissListener {

    final WidgetSettingsActivity activity;

    ColorDismissListener(WidgetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
