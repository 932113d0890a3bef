package com.valtevik.lunarcalendar.colorpicker;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * The swatch shape in the swatch's colour, tinted when it is drawn.
 */
public class SwatchDrawable extends LayerDrawable {
	private final int color;

	public SwatchDrawable(Drawable[] layers, int color) {
		super(layers);
		this.color = color;
	}

	@Override
	public void draw(Canvas canvas) {
		setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		super.draw(canvas);
	}
}
