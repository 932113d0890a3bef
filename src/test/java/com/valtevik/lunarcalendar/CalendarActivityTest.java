/*
 * Drives CalendarActivity under Robolectric through the rule's start, the main looper and the grid
 * and text helpers of MainActivityTest, checking the first page, swipes, the title's month picker,
 * a day's detail and the action-bar menu. Each test starts a fresh activity, and showMonth opens
 * the picker from the current page's title, so it runs only after start has idled. Menu item 1 is
 * Today, which returns the pager to item 1000, the current month, and item 2 opens Preferences.
 */
package com.valtevik.lunarcalendar;

import static com.valtevik.lunarcalendar.MainActivityTest.cell;
import static com.valtevik.lunarcalendar.MainActivityTest.idle;
import static com.valtevik.lunarcalendar.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevik.lunarcalendar.ui.festival.FestivalScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
	@Rule
	public final FestivalScreens screens = new FestivalScreens();

	private CalendarActivity start() {
		CalendarActivity activity = screens.start(CalendarActivity.class, null);
		// Runs the work posted while the activity was set up, so a test reads a page that has been
		// filled in.
		idle();
		return activity;
	}

	private static String title(CalendarActivity activity) {
		// Takes the view of the pager's current item, so the title read belongs to the month on
		// screen and not to a kept neighbour page.
		return text(activity.pager.findViewFromObject(activity.pager.getCurrentItem()), R.id.title);
	}

	private static String month(Calendar calendar) {
		// The same pattern the page titles are checked against; M has no leading zero, so May
		// gives 5月, not 05月.
		return DateFormat.format("yyyy年M月", calendar).toString();
	}

	/** Through the title's month picker. */
	private static void showMonth(CalendarActivity activity, int year, int month) {
		activity.pager.findViewFromObject(activity.pager.getCurrentItem()).findViewById(R.id.title_layout).performClick();
		assertTrue(activity.datePickerDialog.isShowing());
		// Only year and month matter here; day 1 exists in every month, so the picker always
		// accepts it.
		activity.datePickerDialog.updateDate(year, month, 1);
		activity.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void opensOnTheCurrentMonthWithTodayAndSettingsInTheActionBar() {
		CalendarActivity activity = start();
		assertEquals(month(Calendar.getInstance()), title(activity));
		assertEquals(activity.getString(R.string.app_name), activity.getActionBar().getTitle());
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Today", menu.findItem(1).getTitle());
		assertEquals("Settings", menu.findItem(2).getTitle());
	}

	@Test
	public void aSwipeShowsTheNeighbouringMonthAndTodayBringsTodaysMonthBack() {
		CalendarActivity activity = start();
		Calendar month = Calendar.getInstance();
		// Day 1 keeps the later add(MONTH, 1) from clamping or rolling on days such as the 31st.
		month.set(Calendar.DAY_OF_MONTH, 1);
		// Item 1000 is the current month, as the Today assertions below show, so 1001 is the month
		// after it.
		activity.pager.setCurrentItem(1001);
		idle();
		month.add(Calendar.MONTH, 1);
		assertEquals(month(month), title(activity));

		shadowOf(activity).clickMenuItem(1);
		idle();
		assertEquals(1000, activity.pager.getCurrentItem());
		assertEquals(month(Calendar.getInstance()), title(activity));
	}

	@Test
	public void theTitlesPickerShowsThePickedMonth() {
		CalendarActivity activity = start();
		showMonth(activity, 2031, Calendar.MAY);
		assertEquals("2031年5月", title(activity));
		// after Today, the same month picked again is shown again
		shadowOf(activity).clickMenuItem(1);
		idle();
		showMonth(activity, 2031, Calendar.MAY);
		assertEquals("2031年5月", title(activity));
	}

	@Test
	public void aTappedDayOpensItsDetail() {
		CalendarActivity activity = start();
		showMonth(activity, 2024, Calendar.FEBRUARY);
		// With Sunday first, the month's 1st falls on a Thursday, at index 4, so the 10th is at 4
		// + 9 = 13: row 1, and column 13 % 7 + 1 = 7 past the week-number column at 0.
		cell(activity.pager.findViewFromObject(activity.pager.getCurrentItem()), 1, 7).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		assertEquals("甲辰 龙年", text(detail.findViewById(R.id.max_view), R.id.l_year));
		// 41 is the 31 days of January plus 10, in a leap year of 366 days.
		assertEquals("正月初一\nDay 41 of 366", text(detail.findViewById(R.id.max_view), R.id.day_of_year));
		assertEquals("春节", ((TextView) ((ViewGroup) detail.findViewById(R.id.festival_layout)).getChildAt(0)).getText());
		ImageView moon = (ImageView) detail.findViewById(R.id.moon_phase);
		assertEquals(R.drawable.m1, shadowOf(moon.getDrawable()).getCreatedFromResId());

		detail.findViewById(R.id.today_in_history).performClick();
		assertEquals("https://zh.wikipedia.org/wiki/2月10日", shadowOf(activity).getNextStartedActivity().getData().toString());
	}

	@Test
	public void settingsOpensPreferences() {
		CalendarActivity activity = start();
		shadowOf(activity).clickMenuItem(2);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), settings.getComponent().getClassName());
	}
}
