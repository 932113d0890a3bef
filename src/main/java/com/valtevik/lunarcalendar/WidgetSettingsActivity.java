/*
 * Opens straight into the colour picker dialog, offering nine fixed colours. The current choice is
 * read from the "color" key of the default shared preferences, with transparent as the default. No
 * layout of its own is set. The dialog fragment is the whole interface, and its select and dismiss
 * listeners take this activity.
 */
package com.valtevik.lunarcalendar;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentActivity;

import com.valtevik.lunarcalendar.colorpicker.ColorPickerDialog;

/**
 * Settings for the lunar calendar widget.
 */
public class WidgetSettingsActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		ColorPickerDialog colorPicker = new ColorPickerDialog();
		colorPicker.initialize(new int[] { Color.CYAN, Color.LTGRAY,
				Color.WHITE, Color.TRANSPARENT, Color.GREEN,
				Color.MAGENTA, Color.RED, Color.GRAY, Color.YELLOW },
				prefs.getInt("color", Color.TRANSPARENT));
		colorPicker.setOnColorSelectedListener(new ColorSelectListener(this));
		colorPicker.setOnDismissListener(new ColorDismissListener(this));
		colorPicker.show(getSupportFragmentManager(), "colorpicker");

	}

}
