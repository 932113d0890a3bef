package com.valtevik.lunarcalendar;

import android.view.View;

/** The special day's icon keeps the detail open. */
class SpecialDayClickListener implements View.OnClickListener {

    final MainActivity activity;

    SpecialDayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
