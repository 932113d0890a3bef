/*
 * Tests the month pager on MainActivity's home screen: the title, the day cells with their lunar
 * text, and the today button. start clears the cached AppConfig values, opens MainActivity and
 * idles the looper so the first page is laid out. Expected titles come from month, formatted in US
 * English. Expected cells come from LunarDate.getLunarText, so the tests hold in whatever month
 * they run.
 */
package com.valtevik.lunarcalendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.moon.LunarDate;
import com.valtevik.lunarcalendar.settings.AppConfig;
import com.valtevik.lunarcalendar.ui.MainActivity;
import com.valtevik.lunarcalendar.ui.festival.FestivalScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	@Rule
	public final FestivalScreens screens = new FestivalScreens();
	private MainActivity activity;
	private ViewPager2 pager;
	/**
	 * Taken when each test instance is created and compared with the month the pager opens on.
	 */
	private final Calendar now = Calendar.getInstance();

	@Before
	public void start() {
		// These static caches survive between tests in one process, so they are cleared before the
		// activity starts.
		AppConfig.tiangan = null;
		AppConfig.lunarCache = null;
		activity = screens.start(MainActivity.class, null);
		pager = activity.findViewById(R.id.pager);
		idle();
	}

	@Test
	public void opensOnThisMonthWithItsDaysAndLunarText() {
		assertEquals(month(now), text(activity.findViewById(R.id.title)));
		// Calendar.MONTH is 0-based, as getLunarText's month is.
		assertEquals("1\n" + LunarDate.getLunarText(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1), day(1));
		// The today button stays hidden while the shown month is the current one.
		assertFalse(activity.findViewById(R.id.fab_today).isShown());
	}

	@Test
	public void swipingToTheNextMonthMovesTheTitleAndTheTodayButtonBringsThisMonthBack() {
		// false skips the scroll animation, so a single idle lands on the new page.
		pager.setCurrentItem(pager.getCurrentItem() + 1, false);
		idle();
		Calendar next = (Calendar) now.clone();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		assertEquals(month(next), text(activity.findViewById(R.id.title)));
		assertTrue(activity.findViewById(R.id.fab_today).isShown());
		assertEquals("1\n" + LunarDate.getLunarText(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 1), day(1));

		activity.findViewById(R.id.fab_today).performClick();
		idle();
		assertEquals(month(now), text(activity.findViewById(R.id.title)));
		assertFalse(activity.findViewById(R.id.fab_today).isShown());
	}

	@Test
	public void theTitlesDateDialogShowsThePickedMonth() {
		activity.findViewById(R.id.title).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// In DatePicker's 0-based months, 1 is February; the title shows only month and year, so
		// the day of 20 does not appear in it.
		dialog.updateDate(2024, 1, 20);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("February 2024", text(activity.findViewById(R.id.title)));
		// 10 February 2024 is 正月初一, so its cell shows the festival 春节 instead of the lunar day.
		assertEquals("10\n春节", day(10));
		assertTrue(activity.findViewById(R.id.fab_today).isShown());
	}

	/** The text of the given day's cell on the page shown. */
	private String day(int day) {
		// ViewPager2 holds its pages in a RecyclerView, its first child.
		RecyclerView pages = (RecyclerView) pager.getChildAt(0);
		// The current page's view is the grid whose children are the day cells, each a TextView.
		ViewGroup grid = (ViewGroup) pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
		for (int i = 0; i < grid.getChildCount(); i++) {
			String text = text(grid.getChildAt(i));
			// Matching the number plus a newline keeps day(1) from taking "10\n春节" or another cell
			// that starts with 1.
			if (text.startsWith(day + "\n")) {
				return text;
			}
		}
		return null;
	}

	private static String month(Calendar calendar) {
		// The US locale keeps the month name in English whatever the machine's default is.
		return new SimpleDateFormat("MMMM yyyy", Locale.US).format(calendar.getTime());
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
