/*
 * Exercises the days calculator by picking start and end dates in its DatePickerDialogs and
 * reading the result views. The first test checks one span given in several units, then the error
 * when the end equals the start. The second pins the default time zone to New York to check that a
 * month-end start and a daylight-saving change still give whole days.
 */
package com.valtevik.lunarcalendar.ui.smarttools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.ui.festival.FestivalScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DaysCalculatorActivityTest {
	@Rule
	public final FestivalScreens screens = new FestivalScreens();

	@Test
	public void twoPickedDatesGiveTheSpanInEachUnit() {
		Activity activity = screens.start(DaysCalculatorActivity.class, null);
		// DatePicker months are zero-based, so 2 is March and 1 is February: the span runs from
		// 2022-03-15 to 2024-02-10, shown as a half-open interval.
		pick(activity, R.id.tv_start_date, 2022, 2, 15);
		pick(activity, R.id.tv_end_date, 2024, 1, 10);
		assertEquals("2022-03-15", text(activity, R.id.tv_start_date));
		assertTrue(text(activity, R.id.tv_result_title).contains("[ 2022-03-15 , 2024-02-10 )"));
		// Worked numbers: 697 days is 99 weeks and 4 days, 697 × 24 = 16728 hours, × 60 = 1003680
		// minutes, × 60 = 60220800 seconds; 2022-03-15 plus 22 months is 2024-01-15, plus 26 days
		// is 2024-02-10.
		assertEquals("\n697 days\n1 year 10 months 26 days\n22 months 26 days\n99 weeks 4 days"
				+ "\n16728 hours\n1003680 minutes\n60220800 seconds", text(activity, R.id.tv_result));

		// An end equal to the start counts as not before it, so the result is cleared.
		pick(activity, R.id.tv_end_date, 2022, 2, 15);
		assertEquals("The start date must be before the end date", text(activity, R.id.tv_result_title));
		assertEquals("", text(activity, R.id.tv_result));
	}

	@Test
	public void aBorrowedMonthShorterThanTheStartDayAndASummerTimeChangeCountWholeDays() {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is global to the JVM, so the finally block restores it for later tests.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			Activity activity = screens.start(DaysCalculatorActivity.class, null);
			pick(activity, R.id.tv_start_date, 2024, 0, 31);
			pick(activity, R.id.tv_end_date, 2024, 3, 10);
			// 2024-01-31 to 2024-04-10 is 101 − 31 = 70 days even though the clocks jump an hour
			// on March 10; January 31 plus 2 months lands on March 31, then 10 days. The line
			// after the day count is empty here, and this span holds no whole year.
			assertTrue(text(activity, R.id.tv_result).startsWith("\n70 days\n\n2 months 10 days\n"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/**
	 * Opens the field's picker, sets the date on the latest dialog and presses OK, then idles the
	 * main looper so posted work updates the views before they are read.
	 */
	private static void pick(Activity activity, int field, int year, int month, int day) {
		activity.findViewById(field).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
