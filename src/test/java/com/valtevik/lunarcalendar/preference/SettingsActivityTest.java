/*
 * Exercises the settings activity built on framework preference headers: the language list, the
 * back button's choice to restart the calendar, and the widget colour rows with their preview.
 * Tests reach a screen through open, which starts the activity, checks that exactly two headers
 * are listed, taps one and returns the fragment shown. Colours are chosen through pick, which
 * drives the four SeekBars of the colour dialog and returns the ARGB value the screen should then
 * store and show. SettingsActivity.widgetSettingsChanged is static and survives between tests, so
 * each test that reads it sets it first. The main looper is idled after taps so posted work runs
 * before the asserts.
 */
package com.valtevik.lunarcalendar.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valtevik.lunarcalendar.MainActivity;
import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.settings.AppConfig;
import com.valtevik.lunarcalendar.ui.festival.FestivalScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	@Rule
	public final FestivalScreens screens = new FestivalScreens();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same preferences file the app writes; tests seed it and read stored values from it
	 * directly.
	 */
	private final SharedPreferences settings = app.getSharedPreferences("com.valtevik.sc_preferences", Context.MODE_PRIVATE);

	/**
	 * Robolectric holds main-looper tasks until asked, so this runs them and lets clicks and
	 * dialogs take effect before the asserts.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SettingsActivity start(Intent intent) {
		SettingsActivity activity = screens.start(SettingsActivity.class, intent);
		idle();
		return activity;
	}

	/** Opens the settings and taps the header at position, which shows its screen. */
	private PreferenceFragment open(int position) {
		SettingsActivity settings = start(new Intent(app, SettingsActivity.class));
		// Positions 0 and 1 are tapped below, so the count guards that both headers exist.
		assertEquals(2, settings.getListView().getCount());
		// No row view is needed; the position doubles as the item id.
		settings.getListView().performItemClick(null, position, position);
		idle();
		// Takes the tapped header's fragment as the first one added to the activity.
		return (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
	}

	@Test
	public void theLanguageIsStoredAndAppliedAndTheSettingsReopen() {
		PreferenceFragment local = open(0);
		// Taps the first preference of the header-0 screen, which opens the language dialog.
		local.getPreferenceScreen().onItemClick(null, null, 0, 0);
		AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
		// Entry 2 is the one the asserts below expect to be stored as en and US.
		shadowOf(languages).clickOnItem(2);
		// the list posts its dialog's dismissal to the dialog's window, which does not run here: close it so
		languages.dismiss();
		idle();

		assertEquals("en", settings.getString("a", null));
		assertEquals("US", settings.getString("b", null));
		assertEquals("en", AppConfig.languageCode);
		// The fragment's resources already use the new locale before the activity has finished.
		assertEquals("en", local.getResources().getConfiguration().locale.getLanguage());
		assertTrue(local.getActivity().isFinishing());
		// the language broadcast reaches SwitchReceiver, which reopens the settings
		Intent reopened = shadowOf(app).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), reopened.getComponent().getClassName());
		// The reopened screen carries isConfigChanged, which the back test below shows makes back
		// start the calendar.
		assertTrue(reopened.getBooleanExtra("isConfigChanged", false));
	}

	@Test
	public void backRestartsTheCalendarOnlyAfterAChange() {
		// Static flag, reset so a value left by another test cannot affect this one.
		SettingsActivity.widgetSettingsChanged = false;
		SettingsActivity unchanged = start(new Intent(app, SettingsActivity.class));
		unchanged.onBackPressed();
		assertTrue(unchanged.isFinishing());
		// Without the extra, back only finishes and starts nothing.
		assertNull(shadowOf(unchanged).getNextStartedActivity());

		// With isConfigChanged set, as after a language switch, back starts MainActivity as well.
		SettingsActivity changed = start(new Intent(app, SettingsActivity.class).putExtra("isConfigChanged", true));
		changed.onBackPressed();
		assertTrue(changed.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(changed).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Each bar sets one channel from 0 to 255; pick(row, 128, 10, 20, 30) returns Color.argb,
	 * 0x800A141E, the half-transparent value the row should store.
	 */
	private static int pick(View row, int alpha, int red, int green, int blue) {
		row.performClick();
		// Each lookup reads the latest dialog, the one the row's click opened; OK then applies the
		// four bars' values.
		ShadowDialog.getLatestDialog().<SeekBar>findViewById(R.id.alpha_bar).setProgress(alpha);
		ShadowDialog.getLatestDialog().<SeekBar>findViewById(R.id.red_bar).setProgress(red);
		ShadowDialog.getLatestDialog().<SeekBar>findViewById(R.id.green_bar).setProgress(green);
		ShadowDialog.getLatestDialog().<SeekBar>findViewById(R.id.blue_bar).setProgress(blue);
		ShadowDialog.getLatestDialog().findViewById(R.id.okColorButton).performClick();
		idle();
		return Color.argb(alpha, red, green, blue);
	}

	/**
	 * The widget preview sits in the list's first row, above the colour rows.
	 */
	private static TextView preview(ListView rows) {
		return (TextView) rows.getChildAt(0).findViewById(R.id.widget_preview);
	}

	private static int shown(View row) {
		// The row's swatch background must be a ColorDrawable, or the cast fails.
		return ((ColorDrawable) row.findViewById(R.id.color_view).getBackground()).getColor();
	}

	@Test
	public void theWidgetColoursArePickedStoredAndPreviewed() {
		// Stored before the screen opens, so the first colour row and the preview start red.
		settings.edit().putInt("i", Color.RED).commit();
		SettingsActivity.widgetSettingsChanged = false;
		PreferenceFragment widget = open(1);
		ListView rows = (ListView) widget.getView().findViewById(android.R.id.list);
		// Row 1 shows the colour kept under "i", row 2 the one under "j".
		assertEquals(Color.RED, shown(rows.getChildAt(1)));
		assertEquals(Color.RED, ((ColorDrawable) preview(rows).getBackground()).getColor());

		int one = pick(rows.getChildAt(1), 128, 10, 20, 30);
		assertEquals(one, settings.getInt("i", 0));
		assertEquals(one, shown(rows.getChildAt(1)));
		// Colour "i" paints the preview's background.
		assertEquals(one, ((ColorDrawable) preview(rows).getBackground()).getColor());
		assertTrue(SettingsActivity.widgetSettingsChanged);

		int two = pick(rows.getChildAt(2), 255, 200, 100, 0);
		assertEquals(two, settings.getInt("j", 0));
		assertEquals(two, shown(rows.getChildAt(2)));
		// Colour "j" sets the preview's text colour, not its background.
		assertEquals(two, preview(rows).getCurrentTextColor());
		// OK also closes the colour dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
