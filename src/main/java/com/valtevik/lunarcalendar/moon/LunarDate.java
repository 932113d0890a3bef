package com.valtevik.lunarcalendar.moon;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.valtevik.lunarcalendar.settings.AppConfig;

import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One Gregorian day with its Chinese lunar date, solar term and festivals. The astronomy (new moons,
 * solar terms, leap months) comes from the 6tail lunar library; the texts come from the arrays that
 * CalendarInitializer loads into AppConfig.
 *
 * Festival entries are "MMDD name" (solar and lunar; lunar "0100" is the last day of the year) and
 * "MMWD name" for week festivals (month, n-th week, weekday 0 = Sunday); a '*' in place of the blank
 * marks a holiday. Several festivals on one day are joined with "##". A custom festival's entry ends in
 * "|start year|end year" (the lunar year for a lunar festival; -1 leaves that end open).
 */
public class LunarDate {

	private static final Pattern YEARS = Pattern.compile("(.*)\\|(-?\\d+)\\|(-?\\d+)");

	private final int year, month, day, dayOfWeek;
	private final int lunarYear, lunarMonth, lunarDay;
	private final boolean leapMonth, lastDayOfYear;
	private final String solarTerm;
	private final String solarFestival, lunarFestival, weekFestival;
	private boolean holiday;

	public LunarDate(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		Lunar lunar = Solar.fromYmd(year, month + 1, day).getLunar();
		lunarYear = lunar.getYear();
		lunarMonth = Math.abs(lunar.getMonth());
		leapMonth = lunar.getMonth() < 0;
		lunarDay = lunar.getDay();
		lastDayOfYear = lunarMonth == 12 && !leapMonth && lunarDay >= 29 && lunar.next(1).getMonth() == 1;
		// a sectional term falls in the first half of a Gregorian month, a principal term in the second
		if (lunar.getJie().length() > 0) {
			solarTerm = AppConfig.sectionalTerms[month];
		} else if (lunar.getQi().length() > 0) {
			solarTerm = AppConfig.principleTerms[month];
		} else {
			solarTerm = "";
		}

		solarFestival = findFestivals(AppConfig.solarFestivals, month + 1, day, year);
		String lunarFestivals = leapMonth ? "" : findFestivals(AppConfig.lunarFestivals, lunarMonth, lunarDay, lunarYear);
		String newYearsEve = lastDayOfYear ? findFestivals(AppConfig.lunarFestivals, 1, 0, lunarYear) : "";
		lunarFestival = lunarFestivals.length() > 0 && newYearsEve.length() > 0
				? lunarFestivals + "##" + newYearsEve : lunarFestivals + newYearsEve;
		weekFestival = findFestivals(AppConfig.weekFestivals, month + 1,
				((day - 1) / 7 + 1) * 10 + dayOfWeek - 1, year);
	}

	/** Festivals whose "MMxx" key matches month and the two-digit code in the year; sets holiday for a '*' entry. */
	private String findFestivals(String[] festivals, int keyMonth, int code, int year) {
		StringBuilder found = new StringBuilder();
		if (festivals == null) {
			return "";
		}
		for (String entry : festivals) {
			Matcher years = YEARS.matcher(entry);
			if (entry.length() < 6 || Integer.parseInt(entry.substring(0, 2)) != keyMonth
					|| Integer.parseInt(entry.substring(2, 4)) != code || years.matches()
					&& (year < Integer.parseInt(years.group(2)) || year > Integer.parseInt(years.group(3)) && !years.group(3).equals("-1"))) {
				continue;
			}
			if (entry.charAt(4) == '*') {
				holiday = true;
			}
			if (found.length() > 0) {
				found.append("##");
			}
			found.append((years.matches() ? years.group(1) : entry).substring(5).trim());
		}
		return found.toString();
	}

	public String getWeekName() {
		return AppConfig.weekDayNames[dayOfWeek - 1];
	}

	public boolean isHoliday() {
		return holiday;
	}

	public boolean hasSolarFestival() {
		return solarFestival.length() > 0;
	}

	public String getSolarFestival() {
		return solarFestival;
	}

	public boolean hasLunarFestival() {
		return lunarFestival.length() > 0;
	}

	public String getLunarFestival() {
		return lunarFestival;
	}

	public boolean hasSolarTerm() {
		return solarTerm.length() > 0;
	}

	public String getSolarTerm() {
		return solarTerm;
	}

	/** The week festivals of the day ("" when none). */
	public String getExtraFestival() {
		return weekFestival;
	}

	/** Stem-branch name of the lunar year and its zodiac animal, e.g. 甲辰 龙年. */
	public String getLunarYear() {
		int cycle = ((lunarYear - 4) % 60 + 60) % 60;
		return AppConfig.tiangan[cycle % 10] + AppConfig.dizhi[cycle % 12] + " " + AppConfig.zodiac[cycle % 12];
	}

	/** The lunar month's name, with the leap marker (the last of lunarString2) for a leap month. */
	public String getLunarMonth() {
		String name = AppConfig.dizhiMonth[lunarMonth - 1];
		return leapMonth ? AppConfig.lunarString2[4] + name : name;
	}

	public String getLunarDay() {
		String[] digits = AppConfig.lunarString1;
		if (lunarDay == 10) {
			return AppConfig.lunarString2[0] + digits[9];
		}
		if (lunarDay % 10 == 0) {
			return digits[lunarDay / 10 - 1] + digits[9];
		}
		return AppConfig.lunarString2[lunarDay / 10] + digits[lunarDay % 10 - 1];
	}

	/** Index 1..30 of the moon's phase (the day of the lunar month), as MoonIcons maps it. */
	public int getMoonPhase() {
		return lunarDay;
	}

	/** A day cell's text: the first festival or the solar term, else the lunar day (the month's name on its first day). */
	public static String getLunarText(int year, int month, int day) {
		if (AppConfig.lunarCache == null) {
			AppConfig.lunarCache = new HashMap<Integer, String>();
		}
		Integer key = year * 10000 + month * 100 + day;
		String text = AppConfig.lunarCache.get(key);
		if (text == null) {
			LunarDate date = of(year, month, day);
			if (date.hasLunarFestival()) {
				text = date.getLunarFestival();
			} else if (date.hasSolarFestival()) {
				text = date.getSolarFestival();
			} else if (date.hasSolarTerm()) {
				text = date.getSolarTerm();
			} else if (date.getExtraFestival().length() > 0) {
				text = date.getExtraFestival();
			} else if (date.lunarDay == 1) {
				text = date.getLunarMonth();
			} else {
				text = date.getLunarDay();
			}
			text = text.split("##")[0];
			AppConfig.lunarCache.put(key, text);
		}
		return text;
	}

	public static boolean isHoliday(int year, int month, int day) {
		return of(year, month, day).isHoliday();
	}

	private static LunarDate of(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day);
		return new LunarDate(calendar.getTimeInMillis());
	}
}
