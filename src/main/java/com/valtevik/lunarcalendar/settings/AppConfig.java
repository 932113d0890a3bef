package com.valtevik.lunarcalendar.settings;

import java.util.HashMap;

/**
 * The app's settings and the resources loaded for the lunar calendar: written by CalendarInitializer
 * (and the settings screens), read by the calendar screens and LunarDate.
 */
public class AppConfig {

	public static int screenWidth;
	public static int screenHeight;
	public static int dialogWidth;
	public static int statusBarHeight;
	public static int titleBarHeight;
	public static int contentHeight;

	/** "d": show the days of the previous and next month in the grid */
	public static boolean showOtherMonthDays;
	/** "e": show the week-number column */
	public static boolean showWeekNumber;
	/** "f": colour Saturdays and Sundays */
	public static boolean markWeekend;
	/** "g": Calendar.SUNDAY (1) .. Calendar.SATURDAY (7) */
	public static int firstDayOfWeek = 1;
	/** "h": show the lunar date on the widget */
	public static boolean showWidgetLunar = true;

	public static String languageCode;
	public static String countryCode;
	/** "c": festival region, 0 CN, 1 TW, 2 HK, 3 other */
	public static int festivalIndex;

	public static String versionName;
	public static int versionCode;

	public static String[] tiangan;
	public static String[] dizhi;
	public static String[] dizhiMonth;
	public static String[] zodiac;
	public static String[] sectionalTerms;
	public static String[] principleTerms;
	public static String[] lunarString1;
	public static String[] lunarString2;
	public static String[] weekDayNames;
	public static String[] solarFestivals;
	public static String[] lunarFestivals;
	public static String[] weekFestivals;

	/** LunarDate's cell texts by yyyymmdd (month 0-based); cleared when the calendar reloads its settings */
	public static HashMap<Integer, String> lunarCache;
}
