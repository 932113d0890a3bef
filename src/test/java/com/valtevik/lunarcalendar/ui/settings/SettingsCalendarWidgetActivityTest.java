/*
 * Tests the widget colour screen, where each row opens a colour picker and a panel shows the
 * chosen colour. pickColour taps a row, finds the ColorPickerDialog fragment by its tag, sets the
 * colour and presses OK. The panel and the preview change at once. The w_s_ preferences change
 * only on save, or through the save answer when back is pressed with changes. Reset and restore
 * switch the panels between default colours and the stored ones. The static helpers read the same
 * preferences file and the last broadcast sent.
 */
package com.valtevik.lunarcalendar.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.ui.festival.FestivalScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsCalendarWidgetActivityTest {
	@Rule
	public final FestivalScreens screens = new FestivalScreens();

	@Test
	public void aPickedColourRepaintsItsPanelAndThePreviewAndSaveStoresAllAndUpdatesTheWidgets() {
		SettingsCalendarWidgetActivity activity = start();
		pickColour(activity, R.id.row_header_background, Color.BLUE);
		// The header background colour shows in its panel and in the preview's header.
		assertEquals(Color.BLUE, panelColour(activity, R.id.panel_header_background));
		assertEquals(Color.BLUE, ((ColorDrawable) activity.findViewById(R.id.layout_header).getBackground()).getColor());
		pickColour(activity, R.id.row_weekday_text, Color.GREEN);
		// The weekday row's first child is a TextView that takes the weekday text colour.
		assertEquals(Color.GREEN, ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.layout_weekdays)).getChildAt(0)).getCurrentTextColor());

		shadowOf(activity).clickMenuItem(R.id.menu_settings_save);
		assertEquals(Color.BLUE, prefs().getInt("w_s_a", 0));
		assertEquals(Color.GREEN, prefs().getInt("w_s_c", 0));
		// Save stores every colour, including rows never picked, which keep their default.
		assertEquals(activity.getColor(R.color.cpv_foreground_active_day), prefs().getInt("w_s_h", 0));
		// Saving also asks the widgets to update and closes the screen.
		assertWidgetsAskedToUpdate();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resetGivesTheDefaultColoursAndRestoreTheSavedOnes() {
		// Stored before the screen opens, so the panel starts from it.
		prefs().edit().putInt("w_s_d", Color.CYAN).commit();
		SettingsCalendarWidgetActivity activity = start();
		assertEquals(Color.CYAN, panelColour(activity, R.id.panel_day_background));
		shadowOf(activity).clickMenuItem(R.id.menu_settings_reset);
		// Reset puts the panel back to its default colour.
		assertEquals(activity.getColor(R.color.cpv_darkslategray), panelColour(activity, R.id.panel_day_background));
		shadowOf(activity).clickMenuItem(R.id.menu_settings_restore);
		// Restore shows the stored cyan again.
		assertEquals(Color.CYAN, panelColour(activity, R.id.panel_day_background));
	}

	@Test
	public void backWithUnsavedChangesAsksAndEachButtonDoesItsPart() {
		SettingsCalendarWidgetActivity leaving = start();
		pickColour(leaving, R.id.row_header_text, Color.BLACK);
		// The negative answer leaves without saving: the screen finishes and no w_s_b value is
		// stored.
		click(pressBack(leaving), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(leaving.isFinishing());
		assertFalse(prefs().contains("w_s_b"));

		SettingsCalendarWidgetActivity saving = start();
		pickColour(saving, R.id.row_header_text, Color.BLACK);
		AlertDialog dialog = pressBack(saving);
		assertEquals("Save the changes?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The positive answer stores the picked colour and finishes.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(saving.isFinishing());
		assertEquals(Color.BLACK, prefs().getInt("w_s_b", 0));
	}

	private SettingsCalendarWidgetActivity start() {
		return screens.start(SettingsCalendarWidgetActivity.class, null);
	}

	private static AlertDialog pressBack(FragmentActivity activity) {
		activity.onBackPressed();
		// Idled so the question dialog is shown before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps the row, then picks the colour in the colour picker it opens and selects it. */
	static void pickColour(FragmentActivity activity, int row, int colour) {
		activity.findViewById(row).performClick();
		// The picker is a dialog fragment, added only once the looper runs the pending fragment
		// transaction.
		shadowOf(Looper.getMainLooper()).idle();
		ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager()
				.findFragmentByTag("color-picker-dialog");
		// Sets the colour as a change inside the picker would, and OK then selects it.
		picker.onColorChanged(colour);
		click((AlertDialog) picker.getDialog(), DialogInterface.BUTTON_POSITIVE);
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs whatever the button's listener left on the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int panelColour(FragmentActivity activity, int panel) {
		return ((ColorPanelView) activity.findViewById(panel)).getColor();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.valtevik.sc_preferences", Context.MODE_PRIVATE);
	}

	static void assertWidgetsAskedToUpdate() {
		List<android.content.Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the last broadcast is checked, so an earlier update request would not satisfy it.
		assertEquals("com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE", sent.get(sent.size() - 1).getAction());
	}
}
