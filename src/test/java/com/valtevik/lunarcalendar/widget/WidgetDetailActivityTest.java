/*
 * Starts the widget detail activity with year, month and day extras, without the FestivalScreens
 * rule, and reads the dialog it shows. For 2024-02-10 it checks the Chinese date labels, the
 * festival list and the Wikipedia link. It also checks that tapping the moon phase finishes the
 * activity on that day but not on another, and that missing extras finish it at once.
 */
package com.valtevik.lunarcalendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevik.lunarcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetDetailActivityTest {

	private static Activity start(Intent intent) {
		// setup() takes the activity through create, start and resume until it is visible, so the
		// dialog exists before the tests look for it.
		return Robolectric.buildActivity(WidgetDetailActivity.class, intent).setup().get();
	}

	private static Intent day(int year, int month, int day) {
		return new Intent().putExtra("year", year).putExtra("month", month).putExtra("day", day);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheDayAndItsLinks() {
		// The month extra is zero-based: 1 is February, so this is 2024-02-10, a Saturday and the
		// first day of the lunar year.
		Activity activity = start(day(2024, 1, 10));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("2024年2月", text(dialog, R.id.year_month));
		assertEquals("星期六", text(dialog, R.id.week));
		assertEquals("10", text(dialog, R.id.day));
		assertEquals("甲辰 龙年", text(dialog, R.id.l_year));
		// 31 days of January plus 10 gives day 41, out of 366 in the leap year 2024.
		assertEquals("正月初一\nDay 41 of 366", text(dialog, R.id.day_of_year));
		ViewGroup festivals = (ViewGroup) dialog.findViewById(R.id.festival_layout);
		assertEquals("春节", ((TextView) festivals.getChildAt(0)).getText().toString());

		dialog.findViewById(R.id.today_in_history).performClick();
		// The day's history link is sent as an ACTION_VIEW intent to a Chinese Wikipedia page
		// named for the month and day.
		Intent browse = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("https://zh.wikipedia.org/wiki/2月10日", browse.getData().toString());

		dialog.findViewById(R.id.moon_phase).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theSpecialDayIconStaysOpen() {
		// Month 11 is December, so this is 2024-12-19.
		Activity activity = start(day(2024, 11, 19));
		ShadowDialog.getLatestDialog().findViewById(R.id.moon_phase).performClick();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void finishesWithoutADate() {
		// Only the year is given, so the activity finishes without month and day.
		assertTrue(start(new Intent().putExtra("year", 2024)).isFinishing());
	}
}
