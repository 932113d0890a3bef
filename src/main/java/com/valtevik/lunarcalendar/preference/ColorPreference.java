/*
 * A Preference that remembers the last row view it was bound to and lets a ColorViewPainter
 * repaint that view. Each time the list binds the row, the painter updates it first and then the
 * bind listener is told. refresh() repaints the remembered view at once and also asks the list to
 * bind the row again.
 */
package com.valtevik.lunarcalendar.preference;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

public class ColorPreference extends Preference {

    /**
     * Optional, so onBindView skips it while it is null.
     */
    ColorBindListener bindListener;
    ColorViewPainter painter;
    /**
     * The view from the most recent onBindView call, replaced on every bind.
     */
    View view;
    Context context;

    public ColorPreference(Context context) {
        super(context);
        this.context = context;
    }

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ColorPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ColorPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void refresh() {
        // Assumes setPainter has been called and the row has been bound at least once, because
        // painter and view are used without a null check.
        painter.updateView(view);
        // the view bound last may be one the list only measured: have the list bind its rows again
        notifyChanged();
    }

    public void setListener(Activity activity, ColorBindListener listener) {
        this.bindListener = listener;
    }

    public void setPainter(ColorViewPainter painter) {
        this.painter = painter;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        this.view = view;
        // The painter runs before the listener, so the listener sees the view already recolored.
        if (this.painter != null)
            this.painter.updateView(view);
        if (this.bindListener != null)
            this.bindListener.onBind(view);
    }

}
