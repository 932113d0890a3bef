/*
 * Opens a color picker for the second color, starting from the fragment's current colorTwo. It
 * then wires the dialog's OK button to a ColorTwoPickListener, which also gets the clicked row
 * view so that it can repaint that row's swatch.
 */
package com.valtevik.lunarcalendar.preference;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.view.ColorPickerDialog;

class ColorTwoPreferenceClick extends ColorBindListener
{

	ColorTwoPreferenceClick(SettingsActivity.WidgetPreferenceFragment widgetpreferencefragment)
	{
		super();
		fragment = widgetpreferencefragment;
	}

	@Override
	public void showPicker(View view)
	{
		// Splits colorTwo into 0–255 channels; for example 0xFF00FF80 gives alpha 255, red 0,
		// green 255 and blue 128.
		int alpha = Color.alpha(fragment.colorTwo);
		int red = Color.red(fragment.colorTwo);
		int green = Color.green(fragment.colorTwo);
		int blue = Color.blue(fragment.colorTwo);
		ColorPickerDialog colorpickerdialog = new ColorPickerDialog(fragment.getActivity(), alpha, red, green, blue);
		colorpickerdialog.show();
		((Button)colorpickerdialog.findViewById(R.id.okColorButton)).setOnClickListener(new ColorTwoPickListener(this, colorpickerdialog, view));
	}

	final SettingsActivity.WidgetPreferenceFragment fragment;
}
