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
		int i = Color.alpha(fragment.colorOne);
		int j = Color.red(fragment.colorOne);
		int k = Color.green(fragment.colorOne);
		int l = Color.blue(fragment.colorOne);
		ColorPickerDialog colorpickerdialog = new ColorPickerDialog(fragment.getActivity(), i, j, k, l);
		colorpickerdialog.show();
		((Button)colorpickerdialog.findViewById(R.id.okColorButton)).setOnClickListener(new ColorOnePickListener(this, colorpickerdialog, view));
	}

	final SettingsActivity.WidgetPreferenceFragment fragment;
}
