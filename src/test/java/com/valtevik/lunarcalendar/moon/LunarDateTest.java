/*
 * Checks LunarDate's lunar year, month and day names, solar terms, festivals and holiday rule
 * against fixed dates, with Chinese text expected. Before each test, loadSettings writes a fixed
 * set of preferences and clears AppConfig's cached values, so no test sees state left by an
 * earlier one. Dates reach LunarDate in two ways. The date helper builds an instance from a
 * wall-clock time. The static getLunarText and isHoliday take year, month and day directly, with
 * the month counted from 0 as Calendar does.
 */
package com.valtevik.lunarcalendar.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valtevik.lunarcalendar.settings.AppConfig;
import com.valtevik.lunarcalendar.settings.CalendarInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LunarDateTest {

	@Before
	public void loadSettings() {
		Context context = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so these values are in the preferences before loadSettings
		// is called; "a" and "b" hold zh and CN, matching the Chinese strings the tests expect.
		context.getSharedPreferences("com.valtevik.sc_preferences", Context.MODE_PRIVATE).edit()
				.putBoolean("e", true).putInt("g", 2).putString("a", "zh").putString("b", "CN").putInt("c", 0).commit();
		// These statics outlive a single test in the same process, so they are cleared to keep one
		// test's cached values from reaching the next.
		AppConfig.tiangan = null;
		AppConfig.lunarCache = null;
		CalendarInitializer.loadSettings(context);
	}

	/**
	 * month is 1-based here and shifted to Calendar's 0-based field: date(2024, 2, 9) sets month
	 * 1, February. Only the date fields are set, so the time of day stays the current one.
	 */
	private static LunarDate date(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, day);
		return new LunarDate(calendar.getTimeInMillis());
	}

	@Test
	public void chineseNewYearOfTheDragon() {
		// 9 February 2024 is the lunar new year's eve ("0100"), the 30th of the twelfth month of 癸卯
		LunarDate eve = date(2024, 2, 9);
		assertEquals("癸卯 兔年", eve.getLunarYear());
		assertEquals("腊月三十", eve.getLunarMonth() + eve.getLunarDay());
		assertEquals("除夕", eve.getLunarFestival());
		assertTrue(eve.isHoliday());
	}

	@Test
	public void leapMonthIsMarked() {
		LunarDate before = date(2023, 3, 21);
		assertEquals("二月三十", before.getLunarMonth() + before.getLunarDay());
		LunarDate leap = date(2023, 3, 22);
		assertEquals("闰二月初一", leap.getLunarMonth() + leap.getLunarDay());
		// The static form takes a 0-based month, so (2023, 2, 22) is 22 March, the same day as
		// date(2023, 3, 22) above; on the leap month's 初一 the text is the month name.
		assertEquals("闰二月", LunarDate.getLunarText(2023, 2, 22));
		LunarDate after = date(2023, 4, 20);
		assertEquals("三月初一", after.getLunarMonth() + after.getLunarDay());
	}

	@Test
	public void solarTermsOfEitherKind() {
		assertEquals("立春", date(2024, 2, 4).getSolarTerm());
		assertEquals("雨水", date(2024, 2, 19).getSolarTerm());
		// 5 February falls between 立春 on the 4th and 雨水 on the 19th, so it has no term.
		assertFalse(date(2024, 2, 5).hasSolarTerm());
		// With the 0-based month, (2024, 11, 21) is 21 December.
		assertEquals("冬至", LunarDate.getLunarText(2024, 11, 21));
	}

	@Test
	public void festivalsOfTheRegionAndTheHolidayRule() {
		LunarDate nationalDay = date(2024, 10, 1);
		assertEquals("国庆节##国际音乐日", nationalDay.getSolarFestival());
		assertTrue(nationalDay.isHoliday());
		LunarDate midAutumn = date(2024, 9, 17);
		assertEquals("中秋节", midAutumn.getLunarFestival());
		// (2024, 8, 17) is 17 September, the 中秋节 day checked just above.
		assertTrue(LunarDate.isHoliday(2024, 8, 17));
		// Mother's Day: the second Sunday of May
		assertEquals("母亲节", date(2024, 5, 12).getExtraFestival());
		// 5 May 2024 is the month's first Sunday, not its second, so no festival is given and the
		// result is the empty string rather than null.
		assertEquals("", date(2024, 5, 5).getExtraFestival());
		// a festival without '*' and a plain weekday are no holidays
		assertTrue(date(2024, 2, 14).hasSolarFestival());
		// (2024, 1, 14) is 14 February, the festival day checked just above, yet it is no holiday.
		assertFalse(LunarDate.isHoliday(2024, 1, 14));
		assertFalse(LunarDate.isHoliday(2024, 9, 2));
	}

	@Test
	public void cellTextPrefersFestivalsThenTermsThenTheDay() {
		// Festivals win: (2024, 9, 1) is 1 October, whose solar festival text is "国庆节##国际音乐日", but
		// the cell shows only the first name.
		assertEquals("国庆节", LunarDate.getLunarText(2024, 9, 1));
		assertEquals("初二", LunarDate.getLunarText(2024, 1, 11));
		// 19 March 2024 has no festival or term (雨水 was 19 February), so the plain lunar day 初十 is
		// shown.
		assertEquals("初十", LunarDate.getLunarText(2024, 2, 19));
		assertEquals("二十", LunarDate.getLunarText(2024, 2, 29));
		// 30 March 2024 is the 21st lunar day, written 廿一, while the 20th the day before is 二十.
		assertEquals("廿一", LunarDate.getLunarText(2024, 2, 30));
	}
}
