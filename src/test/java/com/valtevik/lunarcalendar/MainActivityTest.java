/*
 * Exercises MainActivity under Robolectric: the opening month, how the grid follows stored
 * settings, swiping with the floating button and its snackbar, a day's detail dialog and the
 * navigation drawer's items. The static idle, text and cell helpers are shared with
 * CalendarActivityTest, and resolve is shared with PreferencesTest. Pages are read from
 * jazzyPager's current item, where item 1000 is the current month. showMonth goes through the
 * title's DatePickerDialog and first checks that its day field is hidden, so only a year and month
 * can be picked.
 */
package com.valtevik.lunarcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.valtevik.lunarcalendar.moon.LunarDate;
import com.valtevik.lunarcalendar.preference.SettingsActivity;
import com.valtevik.lunarcalendar.ui.about.AboutActivity;
import com.valtevik.lunarcalendar.ui.festival.FestivalScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final FestivalScreens screens = new FestivalScreens();

	private MainActivity start() {
		MainActivity activity = screens.start(MainActivity.class, null);
		idle();
		return activity;
	}

	static void idle() {
		// Runs every task queued on the main looper; tests call it after each action whose effect
		// is posted rather than done at once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View page(MainActivity activity) {
		return activity.jazzyPager.findViewFromObject(activity.jazzyPager.getCurrentItem());
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The cell's solar and lunar texts, "-" when it is not shown. */
	static ViewGroup cell(View page, int row, int column) {
		// Each child of calendar_grid is a row of cells. Column 0 is the week-number cell and the
		// days fill columns 1 to 7.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.calendar_grid)).getChildAt(row)).getChildAt(column);
	}

	private static String texts(ViewGroup cell) {
		// A hidden cell reads "-". A shown cell joins its first two TextViews, the solar day and
		// then the lunar text, with a space, so an empty lunar text gives a value such as "5 ".
		return cell.getVisibility() != View.VISIBLE ? "-"
				: ((TextView) cell.getChildAt(0)).getText() + " " + ((TextView) cell.getChildAt(1)).getText();
	}

	private static int color(ViewGroup cell) {
		// Only the first child, the solar day's text, is compared for colour.
		return ((TextView) cell.getChildAt(0)).getCurrentTextColor();
	}

	/** Through the title's month picker, as the user picks a month. */
	private static void showMonth(MainActivity activity, int year, int month) {
		page(activity).findViewById(R.id.title_layout).performClick();
		DatePickerDialog dialog = activity.datePickerDialog;
		assertTrue(dialog.isShowing());
		// The picker's day field is found by the platform id "day"; it must be gone so that only a
		// month is chosen.
		View day = dialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
		assertEquals(View.GONE, day.getVisibility());
		dialog.updateDate(year, month, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void opensOnTheCurrentMonthWithTodayMarked() {
		MainActivity activity = start();
		Calendar today = Calendar.getInstance();
		View page = page(activity);
		assertEquals(DateFormat.format("yyyy年M月", today).toString(), text(page, R.id.title));
		ViewGroup header = (ViewGroup) page.findViewById(R.id.day_of_week);
		// With default settings the week-number column is gone and Sunday heads the first day
		// column.
		assertEquals(View.GONE, header.getChildAt(0).getVisibility());
		assertEquals("日", ((TextView) header.getChildAt(1)).getText());

		Calendar first = (Calendar) today.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Sunday-first offset: DAY_OF_WEEK of the 1st minus 1, plus the day minus 1. If the 1st is
		// a Wednesday (4) and today is the 10th, the index is 3 + 9 = 12, which gives row 1 and
		// column 12 % 7 + 1 = 6 after the week-number column.
		int index = first.get(Calendar.DAY_OF_WEEK) - 1 + today.get(Calendar.DAY_OF_MONTH) - 1;
		ViewGroup todayCell = cell(page, index / 7, index % 7 + 1);
		assertEquals(today.get(Calendar.DAY_OF_MONTH) + " " + LunarDate.getLunarText(today.get(Calendar.YEAR),
				today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)), texts(todayCell));
		assertEquals(activity.getColor(R.color.item_calendar_today_color), color(todayCell));
		// The floating button stays gone while the current month is shown.
		assertEquals(View.GONE, activity.fabButton.getVisibility());
	}

	@Test
	public void theGridFollowsTheSettings() {
		// Written before start, so they are in place when the activity is created. "e", "f" and
		// "d" are the keys PreferencesTest ties to showWeekNumber, markWeekend and
		// showOtherMonthDays, and "g" = 2 makes Monday first, as the header assertions show.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.valtevik.sc_preferences", Context.MODE_PRIVATE)
				.edit().putBoolean("d", true).putBoolean("e", true).putBoolean("f", true).putInt("g", 2).commit();
		MainActivity activity = start();
		showMonth(activity, 2024, Calendar.FEBRUARY);
		View page = page(activity);
		ViewGroup header = (ViewGroup) page.findViewById(R.id.day_of_week);
		// With the week-number column on, header child 0 shows its label and Monday to Sunday fill
		// children 1 to 7.
		assertEquals("周", ((TextView) header.getChildAt(0)).getText());
		assertEquals("一", ((TextView) header.getChildAt(1)).getText());
		assertEquals("日", ((TextView) header.getChildAt(7)).getText());
		// Monday first: 1 February 2024, a Thursday, in the fourth column, after the end of January
		assertEquals("5 ", texts(cell(page, 0, 0)));
		// Column 0 of every row holds the week number; its lunar part is empty and it takes the
		// calendar_week1 colour.
		assertEquals(activity.getColor(R.color.calendar_week1), color(cell(page, 0, 0)));
		assertEquals("31 廿一", texts(cell(page, 0, 3)));
		// Days of a neighbouring month are shown because "d" is on, but they cannot be tapped.
		assertFalse(cell(page, 0, 3).isEnabled());
		assertEquals("1 廿二", texts(cell(page, 0, 4)));
		// Row 1 runs from Monday the 5th to Sunday the 11th, so column 6 is Saturday the 10th,
		// where a festival name replaces the lunar day.
		assertEquals("10 春节", texts(cell(page, 1, 6)));
		assertEquals("17 初八", texts(cell(page, 2, 6)));
		int weekend = activity.getColorStateList(R.color.item_calendar_weekend_color).getDefaultColor();
		// Saturday the 17th takes the default of the weekend colour list because weekend marking
		// is on; Monday the 12th in column 1 keeps the plain day colour.
		assertEquals(weekend, color(cell(page, 2, 6)));
		assertEquals(activity.getColorStateList(R.color.item_calendar_color).getDefaultColor(), color(cell(page, 2, 1)));
		// 29 February ends the fifth row; the sixth row is hidden, March's first days fill the fifth
		assertEquals("2 廿二", texts(cell(page, 4, 6)));
		assertEquals(View.GONE, ((ViewGroup) page.findViewById(R.id.calendar_grid)).getChildAt(5).getVisibility());
		// the week-number column and the seven days fit within the screen
		assertTrue(cell(page, 0, 7).getRight() <= activity.getResources().getDisplayMetrics().widthPixels);

		// where a first week needs four days, March 2024's three-day first row leaves its last row shown
		Locale locale = Locale.getDefault();
		// The default locale is restored in finally, so a failed assertion cannot carry the
		// four-day first-week rule into other tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			// March 2024 starts on a Friday, so with Monday first its rows end at Sunday the 31st
			// in row 4, column 7.
			showMonth(activity, 2024, Calendar.MARCH);
			ViewGroup last = cell(page(activity), 4, 7);
			assertTrue(last.isShown());
			assertEquals("31 " + LunarDate.getLunarText(2024, Calendar.MARCH, 31), texts(last));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void swipesToTheNeighbouringMonthsAndTheFabBringsTodayBack() {
		MainActivity activity = start();
		Calendar month = Calendar.getInstance();
		month.set(Calendar.DAY_OF_MONTH, 1);
		// Items below 1000 are earlier months: 999, 998 and 997 each step back one month, and
		// month is moved the same way to build the expected title.
		for (int item = 999; item >= 997; item--) {
			activity.jazzyPager.setCurrentItem(item);
			idle();
			month.add(Calendar.MONTH, -1);
			assertEquals(DateFormat.format("yyyy年M月", month).toString(), text(page(activity), R.id.title));
		}
		// Away from the current month the floating button shows.
		assertEquals(View.VISIBLE, activity.fabButton.getVisibility());

		// Clicking the button shows a snackbar, and the test returns through its Today action.
		activity.fabButton.performClick();
		idle();
		TextView action = (TextView) activity.findViewById(R.id.snackbar_action);
		assertEquals("Today", action.getText().toString());
		action.performClick();
		idle();
		// Three months forward undoes the three swipes back, which gives this month again on item
		// 1000.
		month.add(Calendar.MONTH, 3);
		assertEquals(1000, activity.jazzyPager.getCurrentItem());
		assertEquals(DateFormat.format("yyyy年M月", month).toString(), text(page(activity), R.id.title));
		assertEquals(View.GONE, activity.fabButton.getVisibility());

		for (int item = 1001; item <= 1003; item++) {
			activity.jazzyPager.setCurrentItem(item);
			idle();
			month.add(Calendar.MONTH, 1);
			assertEquals(DateFormat.format("yyyy年M月", month).toString(), text(page(activity), R.id.title));
		}
		// the picker's month is compared with the swiped-to month, not the one it last showed
		Calendar today = Calendar.getInstance();
		// The month is zero-based, as both Calendar and DatePickerDialog take it.
		showMonth(activity, today.get(Calendar.YEAR), today.get(Calendar.MONTH));
		assertEquals(DateFormat.format("yyyy年M月", today).toString(), text(page(activity), R.id.title));
	}

	@Test
	public void aDayOpensItsDetail() {
		MainActivity activity = start();
		showMonth(activity, 2024, Calendar.FEBRUARY);
		// Sunday first again: the 10th lands at index 4 + 9 = 13, row 1 and column 7, a Saturday,
		// as the detail's week text confirms.
		cell(page(activity), 1, 7).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		View shown = detail.findViewById(R.id.max_view);
		assertEquals("星期六", text(shown, R.id.week));
		assertEquals("10", text(shown, R.id.day));
		assertEquals("甲辰 龙年", text(shown, R.id.l_year));
		assertEquals("正月初一\nDay 41 of 366", text(shown, R.id.day_of_year));
		assertEquals("春节", ((TextView) ((ViewGroup) detail.findViewById(R.id.festival_layout)).getChildAt(0)).getText());
		ImageView moon = (ImageView) detail.findViewById(R.id.moon_phase);
		assertEquals(R.drawable.m1, shadowOf(moon.getDrawable()).getCreatedFromResId());

		detail.findViewById(R.id.today_in_history).performClick();
		Intent browse = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("https://zh.wikipedia.org/wiki/2月10日", browse.getData().toString());
		// Tapping the ordinary moon-phase image closes the detail.
		moon.performClick();
		assertFalse(detail.isShowing());

		// 19 December shows the special day's icon, which keeps the detail open
		showMonth(activity, 2024, Calendar.DECEMBER);
		// The month starts on a Sunday, so the 19th is at index 0 + 18 = 18: row 2, column 18 % 7
		// + 1 = 5.
		cell(page(activity), 2, 5).performClick();
		moon = (ImageView) detail.findViewById(R.id.moon_phase);
		assertEquals(R.drawable.bvb, shadowOf(moon.getDrawable()).getCreatedFromResId());
		moon.performClick();
		assertTrue(detail.isShowing());
	}

	/** Lets an installed app of packageName open intent. */
	static void resolve(Context context, Intent intent, String packageName) {
		// A bare ResolveInfo that names packageName and a Main class is enough for the shadow
		// package manager to match the intent.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(intent, info);
		// The same entry is also registered for the intent aimed at that component, so an intent
		// sent with its class set to packageName.Main resolves too.
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(
				new Intent(intent).setClassName(packageName, packageName + ".Main"), info);
	}

	@Test
	public void theDrawerItemsStartTheirScreens() {
		MainActivity activity = start();
		// With activity checks on, starting an intent that nothing resolves throws, so which
		// intent the rater sends depends on what has been registered.
		shadowOf(activity.getApplication()).checkActivities(true);
		String details = "details?id=" + activity.getPackageName();
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + details));
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + details));
		resolve(activity, web, "browser");
		NavigationView drawer = (NavigationView) activity.findViewById(R.id.nav_view);

		// Only the web intent resolves at this point, so the rater opens the store's web page;
		// once the market intent resolves, the rater sends that one.
		drawer.getMenu().performIdentifierAction(R.id.nav_rater, 0);
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
		resolve(activity, market, "com.android.vending");
		drawer.getMenu().performIdentifierAction(R.id.nav_rater, 0);
		assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
		drawer.getMenu().performIdentifierAction(R.id.nav_update, 0);
		assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

		drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Checks are off from here, so the chooser and About starts are recorded without having to
		// resolve.
		shadowOf(activity.getApplication()).checkActivities(false);
		drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text is the web link, carried inside the chooser's EXTRA_INTENT.
		assertEquals("http://play.google.com/store/apps/" + details,
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
		assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
