/*
 * Builds month pages for a JazzyViewPager. Each of the 2000 positions maps to one of three {year,
 * month} rows by position mod 3, and setYearMonths must supply those rows before any page is made.
 * instantiateItem inflates a month layout and fills a weekday header and up to six rows of eight
 * cells (a week-number column, then seven days). It marks today, weekends and holidays, and shows
 * the neighbouring months' days as disabled cells. Each page is registered with the pager so that
 * destroyItem and isViewFromObject can find it. The context must be a CalendarScreen, which
 * supplies cell sizes, day names, the date picker and detail views to this adapter and its
 * listeners.
 */
package com.valtevik.lunarcalendar.view;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevik.lunarcalendar.CalendarScreen;
import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.moon.LunarDate;
import com.valtevik.lunarcalendar.settings.AppConfig;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.OutlineContainer;

import java.util.Calendar;
import java.util.Date;

public class CalendarPagerAdapter extends PagerAdapter
{

	public CalendarPagerAdapter(Context context1)
	{
		context = context1;
		// The cast throws ClassCastException if the context is not a CalendarScreen.
		screen = (CalendarScreen) context1;
	}

	@Override
	public void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
		// Removes the view the pager recorded for this position through setObjectForPosition
		// rather than using obj directly.
		viewgroup.removeView(((JazzyViewPager) viewgroup).findViewFromObject(i));
	}

	/** Every page is made again when the months change, so that each shows the month its position now stands for. */
	@Override
	public int getItemPosition(Object obj)
	{
		return POSITION_NONE;
	}

	@Override
	public int getCount()
	{
		// The count is fixed; what a position shows depends only on position mod 3 and the current
		// yearMonths.
		return 2000;
	}

	@Override
	public Object instantiateItem(ViewGroup viewgroup, int i)
	{
		// yearMonths needs at least three rows of {year, zero-based month}, matching Calendar's
		// month numbering; for example position 1000 reads row 1000 % 3 = 1.
		int year = yearMonths[i % 3][0];
		int month = yearMonths[i % 3][1];
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int todayYear = calendar.get(Calendar.YEAR);
		int todayMonth = calendar.get(Calendar.MONTH);
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		boolean isCurrentMonth;
		// The today highlight below is applied only when this page shows the real current month.
		if(todayYear == year && todayMonth == month)
			isCurrentMonth = true;
		else
			isCurrentMonth = false;
		// Moves to the 1st of the shown month; the title and the firstColumn calculation both read
		// this date.
		calendar.set(year, month, 1);
		View view = LayoutInflater.from(context).inflate(R.layout.month, null);
		titleView = (TextView)view.findViewById(R.id.title);
		view.findViewById(R.id.title_layout).setOnClickListener(new MonthTitleClickListener(this));
		titleView.setText(DateFormat.format(context.getString(R.string.year_month_), calendar));
		LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.day_of_week);
		// Header cell 0 is the week-number column; cells 1–7 get day names rotated so that cell 1
		// is firstDayOfWeek.
		int k1 = 0;
		while(k1 < linearlayout.getChildCount()) 
		{
			TextView textview = (TextView)linearlayout.getChildAt(k1);
			textview.getLayoutParams().width = screen.getCellWidth();
			if(k1 == 0)
			{
				if(AppConfig.showWeekNumber)
				{
					textview.setText(screen.getDayNames()[0]);
				} else
				{
					textview.setVisibility(View.GONE);
				}
			} else
			{
				// Day index in Calendar's 1 (Sunday) to 7 (Saturday) scale. With firstDayOfWeek 2
				// (Monday), cell 7 gives 7+2-1 = 8, which wraps to 1 (Sunday).
				int k2 = (k1 + AppConfig.firstDayOfWeek) - 1;
				if(k2 > 7)
					k2 -= 7;
				textview.setText(screen.getDayNames()[k2]);
				int weekDay = (k1 + AppConfig.firstDayOfWeek) - 1;
				if(weekDay > 7)
					weekDay -= 7;
				if((weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) && AppConfig.markWeekend)
					textview.setTextColor(context.getResources().getColor(R.color.calendar_weekend));
			}
			k1++;
		}
		LinearLayout linearlayout1 = (LinearLayout)view.findViewById(R.id.calendar_grid);
		// Makes WEEK_OF_YEAR below count weeks from the configured first day.
		calendar.setFirstDayOfWeek(AppConfig.firstDayOfWeek);
		// firstColumn is the 1-based cell of the month's 1st. A Wednesday (4) 1st with a Monday
		// (2) start gives 4-2+1 = 3. A Sunday (1) 1st with a Monday start gives 0, which wraps to
		// 7.
		int firstColumn = (calendar.get(Calendar.DAY_OF_WEEK) - AppConfig.firstDayOfWeek) + 1;
		if(firstColumn <= 0)
			firstColumn += 7;
		// Going to the 1st of the next month and back one day lands on the last day, so
		// DAY_OF_MONTH then gives the month's length.
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		// rows the month spans from column firstColumn, whatever days the locale needs for a first week
		int rowCount = (firstColumn + calendar.get(Calendar.DAY_OF_MONTH) + 5) / 7;
		// With firstColumn 3 and 31 days, rowCount is (3+31+5)/7 = 5. The most it can reach is 6,
		// for a 31-day month starting in cell 6 or 7.
		int daysInMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// day counts this month's days placed so far. It keeps counting past daysInMonth, so cell
		// daysInMonth+1 shows 1 of the next month.
		int day = 1;
		// Rows from rowCount on are hidden, so the layout needs at least six rows to show every
		// month in full.
		for(int l3 = 0; l3 < linearlayout1.getChildCount(); l3++)
		{
			LinearLayout linearlayout2 = (LinearLayout)linearlayout1.getChildAt(l3);
			if(l3 < rowCount)
			{
				linearlayout2.setVisibility(View.VISIBLE);
				// Cell index i4 is also the column number that is compared with firstColumn and
				// used for the weekday calculation.
				for(int i4 = 0; i4 < 8; i4++)
				{
					LinearLayout linearlayout3 = (LinearLayout)linearlayout2.getChildAt(i4);
					// Every cell gets a listener, but cells disabled below (week numbers,
					// other-month days) do not fire clicks.
					linearlayout3.setOnClickListener(new DayClickListener(this, linearlayout3, year, month));
					linearlayout3.getLayoutParams().width = screen.getCellWidth();
					linearlayout3.getLayoutParams().height = screen.getCellHeight();
					if(i4 == 0)
					{
						if(AppConfig.showWeekNumber)
						{
							TextView textview6 = (TextView)linearlayout3.getChildAt(0);
							// Sets the calendar to the row's first day of this month; on row 0 day
							// is still 1, so this is the week that holds the 1st.
							calendar.set(year, month, day);
							textview6.setText(String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR)));
							textview6.setTextColor(context.getResources().getColor(R.color.calendar_week1));
							linearlayout3.setEnabled(false);
						} else
						{
							linearlayout3.setVisibility(View.GONE);
						}
					} else
					{
						linearlayout3.setBackgroundResource(R.drawable.calendar_text_white);
						linearlayout3.setSelected(false);
						TextView textview2 = (TextView)linearlayout3.getChildAt(0);
						TextView textview3 = (TextView)linearlayout3.getChildAt(1);
						// The order of the checks matters: cells past the month's end come first,
						// then the leading cells of row 0, then ordinary days.
						if(day > daysInMonth)
						{
							// Trailing days that belong to the following month
							if(AppConfig.showOtherMonthDays)
							{
								textview2.setText(String.valueOf(day - daysInMonth));
								// December (11) rolls over to January (0) of the next year.
								int nextMonth = month + 1;
								int nextYear = year;
								if(nextMonth > 11)
								{
									nextYear++;
									nextMonth = 0;
								}
								textview3.setText(LunarDate.getLunarText(nextYear, nextMonth, day - daysInMonth));
								linearlayout3.setEnabled(false);
								linearlayout3.setBackgroundResource(R.drawable.color_calendar_disable);
								int weekDay = (i4 + AppConfig.firstDayOfWeek) - 1;
								if(weekDay > 7)
									weekDay -= 7;
								if(((weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) && AppConfig.markWeekend) || LunarDate.isHoliday(nextYear, nextMonth, day - daysInMonth))
								{
									textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_weekend_color));
									textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_weekend_color));
								} else
								{
									textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_color));
									textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_color));
								}
							} else
							{
								linearlayout3.setVisibility(View.INVISIBLE);
							}
							// day still advances, so the next trailing cell shows one more.
							day++;
						} else
						if(l3 == 0)
						{
							// In row 0, cells before firstColumn belong to the previous month and
							// leave day at 1.
							if(i4 < firstColumn)
							{
								// Leading days that belong to the previous month
								if(AppConfig.showOtherMonthDays)
								{
									calendar.set(year, month, day);
									// With day still 1, the offset i4-firstColumn steps back into
									// the previous month, and the year too when needed. For
									// example, with firstColumn 3, cell 1 is two days before the
									// 1st and cell 2 is one day before.
									calendar.add(Calendar.DAY_OF_MONTH, i4 - firstColumn);
									textview2.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
									textview3.setText(LunarDate.getLunarText(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
									int weekDay = (i4 + AppConfig.firstDayOfWeek) - 1;
									if(weekDay > 7)
										weekDay -= 7;
									if(((weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) && AppConfig.markWeekend) || LunarDate.isHoliday(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)))
									{
										textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_weekend_color));
										textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_weekend_color));
									} else
									{
										textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_color));
										textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_color));
									}
									linearlayout3.setEnabled(false);
									linearlayout3.setBackgroundResource(R.drawable.color_calendar_disable);
								} else
								{
									linearlayout3.setVisibility(View.INVISIBLE);
								}
							} else
							{
								textview2.setText(String.valueOf(day));
								textview3.setText(LunarDate.getLunarText(year, month, day));
								linearlayout3.setEnabled(true);
								// The today colors take priority over the weekend and holiday
								// colors.
								if(isCurrentMonth && today == day)
								{
									linearlayout3.setBackgroundResource(R.drawable.calendar_today_bg);
									textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_today_color));
									textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_today_color));
								} else
								{
									int weekDay = (i4 + AppConfig.firstDayOfWeek) - 1;
									if(weekDay > 7)
										weekDay -= 7;
									if(((weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) && AppConfig.markWeekend) || LunarDate.isHoliday(year, month, day))
									{
										textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_weekend_color));
										textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_weekend_color));
									} else
									{
										textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_color));
										textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_color));
									}
								}
								day++;
							}
						} else
						{
							textview2.setText(String.valueOf(day));
							textview3.setText(LunarDate.getLunarText(year, month, day));
							linearlayout3.setEnabled(true);
							if(isCurrentMonth && today == day)
							{
								linearlayout3.setBackgroundResource(R.drawable.calendar_today_bg);
								textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_today_color));
								textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_today_color));
							} else
							{
								int weekDay = (i4 + AppConfig.firstDayOfWeek) - 1;
								if(weekDay > 7)
									weekDay -= 7;
								if(((weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) && AppConfig.markWeekend) || LunarDate.isHoliday(year, month, day))
								{
									textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_weekend_color));
									textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_weekend_color));
								} else
								{
									textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_color));
									textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_color));
								}
							}
							day++;
						}
					}
				}

			} else
			{
				linearlayout2.setVisibility(View.GONE);
			}
		}

		// Registers the view by position so that destroyItem can find and remove it later.
		viewgroup.addView(view);
		((JazzyViewPager) viewgroup).setObjectForPosition(view, i);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		// The pager may hold the page inside an OutlineContainer, so the check also matches that
		// container's first child.
		boolean flag = false;
		if(view instanceof OutlineContainer)
		{
			if(((OutlineContainer)view).getChildAt(0) == obj)
				flag = true;
		} else
		if(view == obj)
			flag = true;
		return flag;
	}

	public void setYearMonths(int ai[][])
	{
		// Keeps a reference to the array, not a copy, so changes to it show up in pages made
		// afterwards.
		yearMonths = ai;
	}

	private Context context;
	final CalendarScreen screen;
	/**
	 * Holds only the title of the most recently made page.
	 */
	private TextView titleView;
	private int yearMonths[][];
}
