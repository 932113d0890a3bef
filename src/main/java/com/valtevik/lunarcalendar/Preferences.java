/*
 * Builds the calendar's settings screen entirely in code: four categories covering date display,
 * locale and festival region, widget colours, and about/rating items. Each preference's listener
 * calls back into one of the static change methods. Those methods update the shared static fields
 * in Settings, write them to the "com.valtevik.sc_preferences" store under one-letter keys, and
 * usually broadcast a widget-update intent. They also set configChanged. When that flag is set,
 * leaving the screen by back or the home arrow finishes the running CalendarActivity and starts a
 * fresh one, so the new settings are read again.
 */
package com.valtevik.lunarcalendar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.util.DisplayMetrics;

import com.actionbarsherlock.view.MenuItem;
import com.valtevik.lunarcalendar.settings.Settings;

import java.text.MessageFormat;
import java.util.Locale;

public class Preferences extends com.actionbarsherlock.app.SherlockPreferenceActivity {

	ListPreference firstDayPreference;
	ListPreference languagePreference;
	ListPreference festivalPreference;
	String[] weekNames;
	String[] languageNames;
	String[] languageCodes;
	String[] countryCodes;
	String[] festivalNames;
	int languageIndex;

	/*
	 * Remember whether settings changed. If they did, restart the calendar
	 * after return.
	 */
	boolean configChanged = false;
	private final String languageAction = "com.valtevik.sportscalendar.language";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action bar must exist before it is configured, so the superclass setup runs first.
		super.onCreate(savedInstanceState);

		// ActionBar setup
		final com.actionbarsherlock.app.ActionBar actionBar = this
				.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle(this.getString(R.string.menu_settings));

		// These arrays are kept in fields because the static change methods read them later to
		// rebuild summaries and map list indices back to codes.
		weekNames = getResources().getStringArray(R.array.weeks);

		languageNames = getResources().getStringArray(R.array.items_language);
		languageCodes = getResources().getStringArray(R.array.language);
		countryCodes = getResources().getStringArray(R.array.country);
		festivalNames = getResources().getStringArray(R.array.items_festival);

		PreferenceScreen mainScreen = this.getPreferenceManager()
				.createPreferenceScreen(this);

		PreferenceCategory dateScreen = new PreferenceCategory(this);
		dateScreen.setTitle(R.string.date_settings);
		mainScreen.addPreference(dateScreen);

		final Preference displayWeekNumberPreference;
		// SwitchPreference only exists from API 14 (Ice Cream Sandwich), so older devices get a
		// checkbox with the same title, summary and listener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			displayWeekNumberPreference = new SwitchPreference(this);
		else
			displayWeekNumberPreference = new CheckBoxPreference(this);
		displayWeekNumberPreference.setTitle(R.string.settings_week_num_text);
		displayWeekNumberPreference
				.setSummary(R.string.settings_week_num_show);
		displayWeekNumberPreference
				.setDefaultValue(Settings.showWeekNumber);
		displayWeekNumberPreference
				.setOnPreferenceChangeListener(new WeekNumberListener(this));
		dateScreen.addPreference(displayWeekNumberPreference);

		final Preference displayWeekendHighliteWeekdays;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			displayWeekendHighliteWeekdays = new SwitchPreference(this);
		else
			displayWeekendHighliteWeekdays = new CheckBoxPreference(this);
		displayWeekendHighliteWeekdays
				.setTitle(R.string.settings_weekend_highlight_text);
		displayWeekendHighliteWeekdays
				.setSummary(R.string.settings_weekend_highlight_show);
		displayWeekendHighliteWeekdays
				.setDefaultValue(Settings.markWeekend);
		displayWeekendHighliteWeekdays
				.setOnPreferenceChangeListener(new WeekendHighlightListener(
						this));
		dateScreen.addPreference(displayWeekendHighliteWeekdays);

		final Preference displayOutOfMonthDays;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			displayOutOfMonthDays = new SwitchPreference(this);
		else
			displayOutOfMonthDays = new CheckBoxPreference(this);
		displayOutOfMonthDays.setTitle(R.string.settings_out_of_month_text);
		displayOutOfMonthDays.setSummary(R.string.settings_out_of_month_show);
		displayOutOfMonthDays.setDefaultValue(Settings.showOtherMonthDays);
		displayOutOfMonthDays
				.setOnPreferenceChangeListener(new OutOfMonthListener(this));
		dateScreen.addPreference(displayOutOfMonthDays);

		firstDayPreference = new ListPreference(this);
		firstDayPreference.setEntries(R.array.weeks);
		firstDayPreference.setEntryValues(R.array.weeks_int);
		firstDayPreference
				.setDialogTitle(R.string.settings_first_day_of_week);
		firstDayPreference.setKey("first_day_of_week_preference");
		firstDayPreference.setTitle(R.string.settings_first_day_of_week);
		// Settings.firstDayOfWeek is 1-based while the array is 0-based, so a stored value of 2
		// shows weekNames[1].
		firstDayPreference
				.setSummary(weekNames[Settings.firstDayOfWeek - 1]);
		firstDayPreference
				.setOnPreferenceChangeListener(new FirstDayListener(this));
		dateScreen.addPreference(firstDayPreference);

		PreferenceCategory localScreen = new PreferenceCategory(this);
		localScreen.setTitle(R.string.local_settings);
		mainScreen.addPreference(localScreen);

		// This must run before the language list is built, because both the summary and the
		// selected entry below use languageIndex.
		findLanguageIndex();
		languagePreference = new ListPreference(this);
		languagePreference.setEntries(R.array.items_language);
		// Entries and values are the same display names, so the value handed to changeLanguage is
		// a name that is mapped back to an index with findIndexOfValue.
		languagePreference.setEntryValues(R.array.items_language);
		languagePreference.setDialogTitle(R.string.settings_language);
		languagePreference.setKey("language_preference");
		languagePreference.setTitle(R.string.settings_language);
		languagePreference.setSummary(languageNames[languageIndex]);
		languagePreference.setValueIndex(languageIndex);
		languagePreference
				.setOnPreferenceChangeListener(new LanguageListener(this));
		localScreen.addPreference(languagePreference);

		festivalPreference = new ListPreference(this);
		festivalPreference.setEntries(R.array.items_festival);
		festivalPreference.setEntryValues(R.array.items_festival);
		festivalPreference.setDialogTitle(R.string.settings_festival);
		festivalPreference.setKey("festival_preference");
		festivalPreference.setTitle(R.string.settings_festival);
		// festivalIndex serves both as the index into the display names and as the list's selected
		// position.
		festivalPreference.setSummary(festivalNames[Settings.festivalIndex]);
		festivalPreference.setValueIndex(Settings.festivalIndex);
		festivalPreference
				.setOnPreferenceChangeListener(new FestivalListener(this));
		localScreen.addPreference(festivalPreference);

		// Widget Style
		PreferenceCategory widgetScreen = new PreferenceCategory(this);
		widgetScreen.setTitle(R.string.widget_style_settings);
		mainScreen.addPreference(widgetScreen);

		Preference widgetColorSettings = new Preference(this);
		widgetColorSettings.setTitle(R.string.settings_widget);
		widgetColorSettings
				.setOnPreferenceClickListener(new WidgetClickListener(this));
		widgetScreen.addPreference(widgetColorSettings);

		PreferenceCategory about = new PreferenceCategory(this);
		about.setTitle(R.string.about_settings);
		mainScreen.addPreference(about);

		Preference rate = new Preference(this);
		rate.setTitle(R.string.rate_me);
		rate.setOnPreferenceClickListener(new RateClickListener(this));
		about.addPreference(rate);

		Preference check = new Preference(this);
		check.setTitle(R.string.check_for_updates);
		check.setOnPreferenceClickListener(new UpdateCheckListener(this));
		about.addPreference(check);

		Preference version = new Preference(this);
		// This fills the version_ string pattern with Settings.versionName.
		version.setTitle(MessageFormat.format(
				this.getString(R.string.version_), Settings.versionName
				));
		version.setOnPreferenceClickListener(new VersionClickListener(this));
		about.addPreference(version);

		setPreferenceScreen(mainScreen);

		Intent intent = getIntent();
		// A caller can pass isConfigChanged=true so that a restart is still triggered on exit even
		// if nothing changes on this visit.
		if (intent != null)
			configChanged = intent.getBooleanExtra("isConfigChanged", false);

	}

	/**
	 * The first two language entries are told apart by country code, because they share a language
	 * code. Every later entry is matched by language code. The first match wins. If nothing
	 * matches, languageIndex keeps its previous value, which is 0 on first use.
	 */
	private void findLanguageIndex() {
		int count = languageCodes.length;
		for (int i = 0; i < count; i++) {
			if (i < 2) {
				if (countryCodes[i].equals(Settings.countryCode)) {
					languageIndex = i;
					return;
				}
			} else {
				if (languageCodes[i].equals(Settings.languageCode)) {
					languageIndex = i;
					return;
				}
			}
		}
	}

	// Called by the preference change listeners.
	static void changeWeekNumber(Preferences preferences, Object newValue) {
		// The value is applied only when it is a Boolean. Unlike the other toggles, this one sends
		// no widget-update broadcast.
		if (newValue instanceof Boolean) {
			Settings.showWeekNumber = (Boolean) newValue;
			preferences.getSharedPreferences("com.valtevik.sc_preferences", MODE_PRIVATE)
					.edit().putBoolean("e", Settings.showWeekNumber).commit();
			preferences.configChanged = true;
		}
	}

	static void changeWeekendHighlight(Preferences preferences, Object newValue) {
		if (newValue instanceof Boolean) {
			Settings.markWeekend = (Boolean) newValue;
			preferences.getSharedPreferences("com.valtevik.sc_preferences", MODE_PRIVATE)
					.edit().putBoolean("f", Settings.markWeekend).commit();
			preferences.configChanged = true;
			preferences.sendBroadcast(new Intent(
					"com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE"));
		}
	}

	static void changeOutOfMonth(Preferences preferences, Object newValue) {
		if (newValue instanceof Boolean) {
			Settings.showOtherMonthDays = (Boolean) newValue;
			preferences.getSharedPreferences("com.valtevik.sc_preferences", MODE_PRIVATE)
					.edit().putBoolean("d", Settings.showOtherMonthDays).commit();
			preferences.configChanged = true;
			preferences.sendBroadcast(new Intent(
					"com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE"));
		}
	}

	static void changeFirstDayOfWeek(Preferences preferences, Object newValue) {
		// The entry values come from weeks_int and arrive as strings, so they are parsed to int.
		// The result is 1-based, as the summary lookup below assumes.
		Settings.firstDayOfWeek = Integer.parseInt(String.valueOf(newValue));
		preferences.getSharedPreferences("com.valtevik.sc_preferences", MODE_PRIVATE)
				.edit().putInt("g", Settings.firstDayOfWeek).commit();
		preferences.firstDayPreference
				.setSummary(preferences.weekNames[Settings.firstDayOfWeek - 1]);
		preferences.configChanged = true;
		preferences.sendBroadcast(new Intent(
				"com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE"));
	}

	static void changeLanguage(Preferences preferences, Object newValue) {
		// The chosen index selects matching entries from both the language code array and the
		// country code array, so these arrays must stay aligned with items_language.
		preferences.languageIndex = preferences.languagePreference
				.findIndexOfValue(String.valueOf(newValue));
		Settings.languageCode = preferences.languageCodes[preferences.languageIndex];
		Settings.countryCode = preferences.countryCodes[preferences.languageIndex];
		SharedPreferences sharedPreferences = preferences
				.getSharedPreferences("com.valtevik.sc_preferences", MODE_PRIVATE);
		sharedPreferences.edit().putString("a", Settings.languageCode).commit();
		sharedPreferences.edit().putString("b", Settings.countryCode).commit();
		Configuration configuration = preferences.getResources()
				.getConfiguration();
		DisplayMetrics displayMetrics = preferences.getResources()
				.getDisplayMetrics();
		// Replacing the locale in the live resource configuration makes strings loaded after this
		// point use the new language.
		configuration.locale = new Locale(Settings.languageCode,
				Settings.countryCode);
		preferences.getResources().updateConfiguration(configuration,
				displayMetrics);
		preferences.languagePreference
				.setSummary(preferences.languageNames[preferences.languageIndex]);
		preferences.languagePreference.setValueIndex(preferences.languageIndex);
		// This activity finishes directly instead of using configChanged and onBackPressed. The
		// language broadcast follows, so that listeners for that action can react to the new
		// locale.
		preferences.finish();
		preferences.sendBroadcast(new Intent(
				"com.valtevik.sportscalendar.language"));
		preferences.sendBroadcast(new Intent(
				"com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE"));
	}

	static void changeFestival(Preferences preferences, Object newValue) {
		Settings.festivalIndex = preferences.festivalPreference
				.findIndexOfValue(String.valueOf(newValue));
		preferences.getSharedPreferences("com.valtevik.sc_preferences", MODE_PRIVATE)
				.edit().putInt("c", Settings.festivalIndex).commit();
		// Because entries and values are identical, newValue is already the display name.
		preferences.festivalPreference.setSummary(String.valueOf(newValue));
		preferences.festivalPreference.setValueIndex(Settings.festivalIndex);
		// Each region index loads its own solar, lunar and week festival arrays. An index outside
		// 0–3 leaves the previously loaded arrays in place.
		switch (Settings.festivalIndex) {
		case 0:
			Settings.solarFestivals = preferences.getResources()
					.getStringArray(R.array.sFtv_CN);
			Settings.lunarFestivals = preferences.getResources()
					.getStringArray(R.array.lFtv_CN);
			Settings.weekFestivals = preferences.getResources()
					.getStringArray(R.array.wFtv_CN);
			break;
		case 1:
			Settings.solarFestivals = preferences.getResources()
					.getStringArray(R.array.sFtv_TW);
			Settings.lunarFestivals = preferences.getResources()
					.getStringArray(R.array.lFtv_TW);
			Settings.weekFestivals = preferences.getResources()
					.getStringArray(R.array.wFtv_TW);
			break;
		case 2:
			Settings.solarFestivals = preferences.getResources()
					.getStringArray(R.array.sFtv_HK);
			Settings.lunarFestivals = preferences.getResources()
					.getStringArray(R.array.lFtv_HK);
			Settings.weekFestivals = preferences.getResources()
					.getStringArray(R.array.wFtv_HK);
			break;
		case 3:
			Settings.solarFestivals = preferences.getResources()
					.getStringArray(R.array.sFtv_OTHER);
			Settings.lunarFestivals = preferences.getResources()
					.getStringArray(R.array.lFtv_OTHER);
			Settings.weekFestivals = preferences.getResources()
					.getStringArray(R.array.wFtv_OTHER);
			break;
		default:
			break;
		}
		preferences.configChanged = true;
		preferences.sendBroadcast(new Intent(
				"com.valtevik.lunarcalendar.action.APPWIDGET_UPDATE"));
	}

	// Overridden to return to a new Activity rather than simple go back:
	@Override
	public void onBackPressed() {
		// The old calendar instance is finished and a new one is started, so it rebuilds using the
		// updated Settings. FLAG_ACTIVITY_NEW_TASK is added to the launch intent.
		if (configChanged) {
			if (CalendarActivity.getInstance() != null)
				CalendarActivity.getInstance().finish();
			Intent intent = new Intent(Preferences.this, CalendarActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else
			super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// The home arrow goes through onBackPressed, so it gets the same restart behaviour as
			// the back key.
			this.onBackPressed();
			break;

		default:
			break;

		}

		return super.onOptionsItemSelected(item);
	}
}
