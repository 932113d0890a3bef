package com.valtevik.lunarcalendar.preference;

import android.view.View;

/** Paints a ColorPreference's row (or the preview) when it is bound or refreshed. */
interface ColorViewPainter {

    void updateView(View view);
}
