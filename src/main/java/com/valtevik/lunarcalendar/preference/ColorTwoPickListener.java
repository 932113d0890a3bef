/*
 * Handles the OK press in the second color's picker dialog. It copies the chosen color into the
 * fragment's colorTwo, closes the dialog and saves the color under preference key "j". It then
 * repaints the swatch of the row that opened the picker, refreshes the preview and sets the shared
 * widgetSettingsChanged flag.
 */
package com.valtevik.lunarcalendar.preference;

import android.view.View;
import android.widget.ImageView;

import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.view.ColorPickerDialog;

class ColorTwoPickListener
	implements android.view.View.OnClickListener
{

	ColorTwoPickListener(ColorTwoPreferenceClick colortwopreferenceclick, ColorPickerDialog colorpickerdialog, View view)
	{
		super();
		owner = colortwopreferenceclick;
		dialog = colorpickerdialog;
		itemView = view;
	}

	@Override
	public void onClick(View view)
	{
		owner.fragment.colorTwo = dialog.getColor();
		dialog.dismiss();
		// apply() writes in the background, but colorTwo already holds the new value, so the
		// swatch and preview calls below read it from the field.
		owner.fragment.preferences.edit().putInt("j", owner.fragment.colorTwo).apply();
		((ImageView)itemView.findViewById(R.id.color_view)).setBackgroundColor(owner.fragment.colorTwo);
		owner.fragment.preview.refresh();
		SettingsActivity.widgetSettingsChanged = true;
	}

	final View itemView;
	final ColorPickerDialog dialog;
	final ColorTwoPreferenceClick owner;
}
