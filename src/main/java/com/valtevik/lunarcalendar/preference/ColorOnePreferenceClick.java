/*
 * Opens a color picker for the first color, starting from the fragment's current colorOne. It then
 * wires the dialog's OK button to a ColorOnePickListener, which also gets the clicked row view so
 * that it can repaint that row's swatch.
 */
package com.valtevik.lunarcalendar.preference;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.view.ColorPickerDialog;

class ColorOnePreferenceClick extends ColorBindListener
{

	ColorOnePreferenceClick(SettingsActivity.WidgetPreferenceFragment widgetpreferencefragment)
	{
		super();
		fragment = widgetpreferencefragment;
	}

	@Override
	public void showPicker(View view)
	{
		// Splits colorOne into 0–255 channels; for example 0x80FF0000 gives alpha 128, red 255,
		// green 0 and blue 0.
		int alpha = Color.alpha(fragment.colorOne);
		int red = Color.red(fragment.colorOne);
		int green = Color.green(fragment.colorOne);
		int blue = Color.blue(fragment.colorOne);
		ColorPickerDialog colorpickerdialog = new ColorPickerDialog(fragment.getActivity(), alpha, red, green, blue);
		colorpickerdialog.show();
		((Button)colorpickerdialog.findViewById(R.id.okColorButton)).setOnClickListener(new ColorOnePickListener(this, colorpickerdialog, view));
	}

	final SettingsActivity.WidgetPreferenceFragment fragment;
}
