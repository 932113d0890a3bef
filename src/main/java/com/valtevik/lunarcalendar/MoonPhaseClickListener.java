package com.valtevik.lunarcalendar;

import android.view.View;

class MoonPhaseClickListener implements View.OnClickListener {

    final MainActivity activity;

    MoonPhaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.detailDialog.dismiss();
    }
}
