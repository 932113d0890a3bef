/*
 * When the floating button is pressed, shows a long snackbar offering to go to today. Its action
 * is a SnackbarActionListener, which reaches the pager through this listener's activity field.
 */
package com.valtevik.lunarcalendar;

import com.google.android.material.snackbar.Snackbar;
import android.view.View;

class FabClickListener implements View.OnClickListener {

    final MainActivity activity;

    FabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Snackbar.make(view, activity.getString(R.string.go_to_today), Snackbar.LENGTH_LONG)
                .setAction(activity.getString(R.string.today), new SnackbarActionListener(this)).show();
    }
}
