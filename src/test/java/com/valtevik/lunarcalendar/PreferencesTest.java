/*
 * Drives the Preferences screen by row position and checks the keys stored in the
 * "com.valtevik.sc_preferences" file, AppConfig's static fields, the broadcasts sent and the
 * screens started. tap clicks a row through the root PreferenceScreen and returns the adapter's
 * item at that position; pick taps a list row, chooses an item in its AlertDialog and closes the
 * dialog. AppConfig's fields are static and outlive a test, so the switch test sets its three
 * flags to false first.
 */
package com.valtevik.lunarcalendar;

import static org.junit.Assert.assertArrayEquals;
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
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;

import com.valtevik.lunarcalendar.settings.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same file MainActivityTest writes its grid settings to.
	 */
	private final SharedPreferences stored = app.getSharedPreferences("com.valtevik.sc_preferences", Context.MODE_PRIVATE);

	/** The holder outlives a test: the next screen loads it again from its own stored settings. */
	@After
	public void reloadTheHolder() {
		AppConfig.tiangan = null;
	}

	private static Preferences start(Intent intent) {
		return Robolectric.buildActivity(Preferences.class, intent).setup().get();
	}

	/** Taps the row at position of the screen (categories count as rows). */
	private static Preference tap(Preferences preferences, int position) {
		// The screen's click handler gets no list view or row view: only the position matters, and
		// the id is passed the same value.
		preferences.getPreferenceScreen().onItemClick(null, null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return (Preference) preferences.getPreferenceScreen().getRootAdapter().getItem(position);
	}

	/** Taps the list row at position and picks item in its dialog. */
	private static ListPreference pick(Preferences preferences, int position, int item) {
		ListPreference list = (ListPreference) tap(preferences, position);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(item);
		// the list posts its dialog's dismissal to the dialog's window, which does not run here: close it so
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private List<String> broadcasts() {
		List<String> actions = new ArrayList<>();
		// Collects the action of every broadcast sent so far, in order, so a test only checks that
		// an action is among them.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) actions.add(intent.getAction());
		return actions;
	}

	@Test
	public void theSwitchesStoreTheirKeysAndTheHolder() {
		// Cleared first, so each true below can come only from a tap.
		AppConfig.showWeekNumber = false;
		AppConfig.markWeekend = false;
		AppConfig.showOtherMonthDays = false;
		Preferences preferences = start(new Intent(app, Preferences.class));
		// Rows 1 to 3 are the three switches, each turned on by a single tap.
		tap(preferences, 1);
		tap(preferences, 2);
		tap(preferences, 3);

		assertTrue(stored.getBoolean("e", false));
		assertTrue(AppConfig.showWeekNumber);
		assertTrue(stored.getBoolean("f", false));
		assertTrue(AppConfig.markWeekend);
		assertTrue(stored.getBoolean("d", false));
		assertTrue(AppConfig.showOtherMonthDays);
		// A switch change also sends the widget update action.
		assertTrue(broadcasts().contains("com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE"));
	}

	@Test
	public void theFirstDayIsStoredAndSummarised() {
		Preferences preferences = start(new Intent(app, Preferences.class));
		// Row 4's item at index 2 is stored as 3 in both "g" and the holder, and the summary shows
		// the third entry of the weeks array.
		ListPreference firstDay = pick(preferences, 4, 2);

		assertEquals(3, stored.getInt("g", 0));
		assertEquals(3, AppConfig.firstDayOfWeek);
		assertEquals(app.getResources().getStringArray(R.array.weeks)[2], firstDay.getSummary());
	}

	@Test
	public void theFestivalRegionIsStoredAndSwapsTheArrays() {
		Preferences preferences = start(new Intent(app, Preferences.class));
		// Row 7's item 2 stores index 2 under "c" and swaps all three festival arrays to their _HK
		// sets.
		ListPreference festival = pick(preferences, 7, 2);

		assertEquals(2, stored.getInt("c", -1));
		assertEquals(app.getResources().getStringArray(R.array.items_festival)[2], festival.getSummary());
		assertArrayEquals(app.getResources().getStringArray(R.array.sFtv_HK), AppConfig.solarFestivals);
		assertArrayEquals(app.getResources().getStringArray(R.array.lFtv_HK), AppConfig.lunarFestivals);
		assertArrayEquals(app.getResources().getStringArray(R.array.wFtv_HK), AppConfig.weekFestivals);
	}

	@Test
	public void theLanguageIsStoredAppliedAndBroadcast() {
		Preferences preferences = start(new Intent(app, Preferences.class));
		// Row 6's item 1 stores entry 1 of both the language and country arrays, applies that
		// country to the screen's configuration and finishes the screen.
		pick(preferences, 6, 1);

		String country = app.getResources().getStringArray(R.array.country)[1];
		assertEquals(app.getResources().getStringArray(R.array.language)[1], stored.getString("a", null));
		assertEquals(country, stored.getString("b", null));
		assertEquals(country, preferences.getResources().getConfiguration().locale.getCountry());
		assertTrue(preferences.isFinishing());
		assertTrue(broadcasts().contains("com.valtevik.sportscalendar.language"));
	}

	@Test
	public void theAboutAndWidgetRowsStartTheirScreens() {
		Preferences preferences = start(new Intent(app, Preferences.class));
		// Row 9 starts WidgetSettingsActivity.
		tap(preferences, 9);
		assertEquals(WidgetSettingsActivity.class.getName(),
				shadowOf(preferences).getNextStartedActivity().getComponent().getClassName());

		// From here unresolved intents throw, so each row's result depends on which of the two
		// store intents is registered.
		shadowOf(app).checkActivities(true);
		String details = "details?id=" + app.getPackageName();
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + details));
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + details));
		MainActivityTest.resolve(app, web, "browser");
		// With only the web intent resolvable, row 11 opens the web page.
		tap(preferences, 11);
		assertEquals(web.getData(), shadowOf(preferences).getNextStartedActivity().getData());
		MainActivityTest.resolve(app, market, "com.android.vending");
		// Once the market intent resolves, row 12 sends it to the store package's component.
		tap(preferences, 12);
		Intent update = shadowOf(preferences).getNextStartedActivity();
		assertEquals(market.getData(), update.getData());
		assertEquals("com.android.vending", update.getComponent().getPackageName());
		shadowOf(app).checkActivities(false);
	}

	@Test
	public void backRestartsTheCalendarOnlyAfterAChange() {
		Preferences unchanged = start(new Intent(app, Preferences.class));
		// Nothing was changed, so back only finishes the screen and starts no calendar.
		unchanged.onBackPressed();
		assertTrue(unchanged.isFinishing());
		assertNull(shadowOf(unchanged).getNextStartedActivity());

		// A running calendar is needed to show that a change finishes it.
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		Preferences changed = start(new Intent(app, Preferences.class));
		// One switch tap counts as a change: back then finishes this screen and the running
		// calendar, and starts a new CalendarActivity.
		tap(changed, 1);
		changed.onBackPressed();
		assertTrue(changed.isFinishing());
		assertTrue(calendar.isFinishing());
		assertEquals(CalendarActivity.class.getName(), shadowOf(changed).getNextStartedActivity().getComponent().getClassName());

		// the up arrow goes the same way; the isConfigChanged extra counts as a change
		Preferences asked = start(new Intent(app, Preferences.class).putExtra("isConfigChanged", true));
		assertFalse(asked.isFinishing());
		asked.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(asked.isFinishing());
		assertEquals(CalendarActivity.class.getName(), shadowOf(asked).getNextStartedActivity().getComponent().getClassName());
	}
}
