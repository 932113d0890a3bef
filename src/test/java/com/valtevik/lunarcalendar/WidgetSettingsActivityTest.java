/*
 * Checks the colour picker of WidgetSettingsActivity, a DialogFragment found by its "colorpicker"
 * tag, against the "color" key of the default shared preferences. Picking a swatch stores its
 * colour, sends the widget update action and finishes the activity. Cancelling the dialog also
 * finishes it, with nothing stored.
 */
package com.valtevik.lunarcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.valtevik.lunarcalendar.colorpicker.ColorPickerSwatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsActivityTest {

	/**
	 * Default preferences of the application, so "color" is absent unless a test writes it.
	 */
	private final SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private WidgetSettingsActivity start() {
		WidgetSettingsActivity activity = Robolectric.buildActivity(WidgetSettingsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static DialogFragment picker(WidgetSettingsActivity activity) {
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("colorpicker");
	}

	@Test
	public void picksAColourFromTheNineSwatches() {
		// Stored before start, so the picker opens with that colour's swatch, Colour 7, marked as
		// selected.
		prefs.edit().putInt("color", Color.RED).commit();
		WidgetSettingsActivity activity = start();
		ArrayList<View> swatches = new ArrayList<>();
		// The content-description search matches every description that contains "Colour",
		// including the one ending in ", selected".
		picker(activity).getDialog().getWindow().getDecorView().findViewsWithText(swatches, "Colour",
				View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		assertEquals(9, swatches.size());
		for (View swatch : swatches) {
			boolean checked = swatch.findViewById(R.id.color_picker_checkmark).getVisibility() == View.VISIBLE;
			// Only the swatch whose description ends in ", selected" shows its check mark.
			assertEquals(swatch.getContentDescription().equals("Colour 7, selected"), checked);
		}

		// the first swatch of the first row is cyan
		ColorPickerSwatch cyan = (ColorPickerSwatch) swatches.stream()
				.filter(v -> v.getContentDescription().equals("Colour 1")).findFirst().get();
		cyan.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The pick stores cyan, sends the widget update as the first broadcast and finishes the
		// activity.
		assertEquals(Color.CYAN, prefs.getInt("color", 0));
		assertEquals("com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE",
				shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dismissingFinishesWithoutAPick() {
		WidgetSettingsActivity activity = start();
		// Cancelling instead of picking must still finish the activity and leave "color" unset.
		picker(activity).getDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(!prefs.contains("color"));
	}
}
