package com.valtevik.lunarcalendar.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.SeekBar;

import com.valtevik.lunarcalendar.R;

/**
 * Picks an ARGB colour with one seek bar for each of alpha, red, green and blue, a swatch showing
 * the colour, and the button okColorButton, whose click its caller handles.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

	private final SeekBar alphaBar, redBar, greenBar, blueBar;

	public ColorPickerDialog(Context context, int alpha, int red, int green, int blue) {
		super(context);
		setContentView(R.layout.dialog_color_picker);
		alphaBar = bar(R.id.alpha_bar, alpha);
		redBar = bar(R.id.red_bar, red);
		greenBar = bar(R.id.green_bar, green);
		blueBar = bar(R.id.blue_bar, blue);
		onProgressChanged(null, 0, false);
	}

	private SeekBar bar(int id, int value) {
		SeekBar bar = (SeekBar) findViewById(id);
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(this);
		return bar;
	}

	public int getColor() {
		return Color.argb(alphaBar.getProgress(), redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		findViewById(R.id.color_preview).setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
