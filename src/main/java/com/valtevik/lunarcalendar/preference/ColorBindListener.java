package com.valtevik.lunarcalendar.preference;

import android.view.View;

/** Opens a colour picker when a ColorPreference's bound row is tapped. */
abstract class ColorBindListener {

    abstract void showPicker(View view);

    void onBind(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(view);
            }
        });
    }
}
