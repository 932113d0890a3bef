/*
 * Tests the settings screen built on androidx preferences: its rows, the option under key "e",
 * night mode, the theme colour and the language. Each test instance sets up a fresh
 * ActivityController. dayAgain tears it down and resets the process-wide default night mode, so a
 * night test does not carry into later ones. pick opens a list preference's dialog and taps an
 * entry. Some effects appear only after the looper is advanced 100 ms, so tests check values
 * before and after that delay.
 */
package com.valtevik.lunarcalendar.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.settings.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("com.valtevik.sc_preferences", Context.MODE_PRIVATE);
	/**
	 * JUnit creates a new test object for each test, so each test gets its own started activity.
	 */
	private final ActivityController<SettingsActivity> controller =
			Robolectric.buildActivity(SettingsActivity.class).setup();

	@After
	public void dayAgain() {
		controller.destroy();
		// The default night mode is static for the whole process, and the night mode test sets it
		// to night.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
	}

	@Test
	public void showsItsSettingsAndACalendarOptionIsStoredAsTheAppStoresItThenReloaded() {
		assertEquals("Settings", ((Toolbar) controller.get().findViewById(R.id.layout_toolbar)).getTitle().toString());
		RecyclerView list = fragment().getListView();
		assertEquals("Night mode", text(list, 0, android.R.id.title));
		assertEquals("Theme colour", text(list, 1, android.R.id.title));
		assertEquals("China red", text(list, 1, android.R.id.summary));
		// Row 2, between the theme colour and festivals, is not checked.
		assertEquals("Festivals", text(list, 3, android.R.id.title));

		preference("e").performClick();
		// The preference is stored at once, while AppConfig.showWeekNumber is checked only after
		// the looper moves 100 ms.
		assertTrue(prefs.getBoolean("e", false));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(AppConfig.showWeekNumber);
		List<android.content.Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent asks the widgets to update.
		assertEquals("com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void theNightModeSwitchTurnsTheScreenNight() {
		preference("night_mode").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
		int night = controller.get().getColor(R.color.toolbar_night);
		// Both window bars take the night toolbar colour.
		assertEquals(night, controller.get().getWindow().getStatusBarColor());
		assertEquals(night, controller.get().getWindow().getNavigationBarColor());
	}

	@Test
	public void aPickedThemeColourColoursTheScreenAfterItsDelay() {
		// getPos gives BLUE's index in the list dialog.
		pick("theme_color", LightModeColor.BLUE.getPos());
		// Before the delay, the status bar still has the day toolbar colour.
		assertEquals(controller.get().getColor(R.color.toolbar_day), controller.get().getWindow().getStatusBarColor());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0xFF2196F3, controller.get().getWindow().getStatusBarColor());
		assertEquals("Blue", preference("theme_color").getSummary().toString());
	}

	@Test
	public void aPickedLanguageIsStoredAsTheAppStoresItAndTheScreenTakesIt() {
		pick("language", 1);
		// Entry 1 is stored as language zh and country TW in the same two keys the other tests
		// seed.
		assertEquals("zh", prefs.getString("a", null));
		assertEquals("TW", prefs.getString("b", null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// After the delay, the activity's configuration carries the zh_TW locale first.
		assertEquals(new Locale("zh", "TW"), controller.get().getResources().getConfiguration().getLocales().get(0));
		assertEquals("繁體中文", preference("language").getSummary().toString());
	}

	/** Opens the list setting's dialog and taps its entry at index. */
	private void pick(String key, int index) {
		preference(key).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private PreferenceFragmentCompat fragment() {
		// The preference fragment sits in the container view.
		return (PreferenceFragmentCompat) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private Preference preference(String key) {
		return fragment().findPreference(key);
	}

	private static String text(RecyclerView list, int row, int id) {
		// row indexes the list's laid-out children, so only rows currently on screen can be read.
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}
}
