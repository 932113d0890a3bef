/*
 * Handles the OK press in the first color's picker dialog. It copies the chosen color into the
 * fragment's colorOne, closes the dialog and saves the color under preference key "i". It then
 * repaints the color_view swatch of the row that opened the picker, refreshes the preview and sets
 * the shared widgetSettingsChanged flag.
 */
package com.valtevik.lunarcalendar.preference;

import android.view.View;
import android.widget.ImageView;

import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.view.ColorPickerDialog;

class ColorOnePickListener
	implements android.view.View.OnClickListener
{

	ColorOnePickListener(ColorOnePreferenceClick coloronepreferenceclick, ColorPickerDialog colorpickerdialog, View view)
	{
		super();
		owner = coloronepreferenceclick;
		dialog = colorpickerdialog;
		itemView = view;
	}

	@Override
	public void onClick(View view)
	{
		owner.fragment.colorOne = dialog.getColor();
		dialog.dismiss();
		// apply() writes to disk in the background, but colorOne already holds the new value, so
		// the swatch and preview calls below read it from the field.
		owner.fragment.preferences.edit().putInt("i", owner.fragment.colorOne).apply();
		((ImageView)itemView.findViewById(R.id.color_view)).setBackgroundColor(owner.fragment.colorOne);
		owner.fragment.preview.refresh();
		SettingsActivity.widgetSettingsChanged = true;
	}

	final View itemView;
	final ColorPickerDialog dialog;
	final ColorOnePreferenceClick owner;
}
