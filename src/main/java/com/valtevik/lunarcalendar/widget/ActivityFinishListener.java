/*
 * Finishes the given WidgetDetailActivity each time the dialog this listener is registered on is
 * dismissed.
 */
package com.valtevik.lunarcalendar.widget;

import android.content.DialogInterface;

class ActivityFinishListener implements DialogInterface.OnDismissListener {
    final WidgetDetailActivity activity;

    ActivityFinishListener(WidgetDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
