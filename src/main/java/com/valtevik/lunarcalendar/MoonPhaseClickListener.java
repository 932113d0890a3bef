/*
 * A tap on the view this listener is set on dismisses the calling screen's detail dialog.
 */
package com.valtevik.lunarcalendar;

import android.view.View;

class MoonPhaseClickListener implements View.OnClickListener {

    final CalendarScreen activity;

    MoonPhaseClickListener(CalendarScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getDetailDialog().dismiss();
    }
}
