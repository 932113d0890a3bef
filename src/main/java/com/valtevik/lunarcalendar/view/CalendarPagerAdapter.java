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
		screen = (CalendarScreen) context1;
	}

	@Override
	public void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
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
		return 2000;
	}

	@Override
	public Object instantiateItem(ViewGroup viewgroup, int i)
	{
		int j = yearMonths[i % 3][0];
		int k = yearMonths[i % 3][1];
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int l = calendar.get(1);
		int i1 = calendar.get(2);
		int j1 = calendar.get(5);
		boolean flag1;
		if(l == j && i1 == k)
			flag1 = true;
		else
			flag1 = false;
		calendar.set(j, k, 1);
		View view = LayoutInflater.from(context).inflate(R.layout.month, null);
		titleView = (TextView)view.findViewById(R.id.title);
		view.findViewById(R.id.title_layout).setOnClickListener(new MonthTitleClickListener(this));
		titleView.setText(DateFormat.format(context.getString(R.string.year_month_), calendar));
		LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.day_of_week);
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
					textview.setVisibility(0x8);
				}
			} else
			{
				int k2 = (k1 + AppConfig.firstDayOfWeek) - 1;
				if(k2 > 7)
					k2 -= 7;
				textview.setText(screen.getDayNames()[k2]);
				int l2 = (k1 + AppConfig.firstDayOfWeek) - 1;
				if(l2 > 7)
					l2 -= 7;
				if((l2 == 7 || l2 == 1) && AppConfig.markWeekend)
					textview.setTextColor(context.getResources().getColor(R.color.calendar_weekend));
			}
			k1++;
		}
		LinearLayout linearlayout1 = (LinearLayout)view.findViewById(R.id.calendar_grid);
		calendar.setFirstDayOfWeek(AppConfig.firstDayOfWeek);
		int l1 = (calendar.get(7) - AppConfig.firstDayOfWeek) + 1;
		if(l1 <= 0)
			l1 += 7;
		calendar.add(2, 1);
		calendar.add(5, -1);
		// rows the month spans from column l1, whatever days the locale needs for a first week
		int i2 = (l1 + calendar.get(5) + 5) / 7;
		int j2 = calendar.get(5);
		int k3 = 1;
		for(int l3 = 0; l3 < linearlayout1.getChildCount(); l3++)
		{
			LinearLayout linearlayout2 = (LinearLayout)linearlayout1.getChildAt(l3);
			if(l3 < i2)
			{
				linearlayout2.setVisibility(0);
				for(int i4 = 0; i4 < 8; i4++)
				{
					LinearLayout linearlayout3 = (LinearLayout)linearlayout2.getChildAt(i4);
					linearlayout3.setOnClickListener(new DayClickListener(this, linearlayout3, j, k));
					linearlayout3.getLayoutParams().width = screen.getCellWidth();
					linearlayout3.getLayoutParams().height = screen.getCellHeight();
					if(i4 == 0)
					{
						if(AppConfig.showWeekNumber)
						{
							TextView textview6 = (TextView)linearlayout3.getChildAt(0);
							calendar.set(j, k, k3);
							textview6.setText((new StringBuilder()).append(calendar.get(3)).append("").toString());
							textview6.setTextColor(context.getResources().getColor(R.color.calendar_week1));
							linearlayout3.setEnabled(false);
						} else
						{
							linearlayout3.setVisibility(0x8);
						}
					} else
					{
						linearlayout3.setBackgroundResource(R.drawable.calendar_text_white);
						linearlayout3.setSelected(false);
						TextView textview2 = (TextView)linearlayout3.getChildAt(0);
						TextView textview3 = (TextView)linearlayout3.getChildAt(1);
						if(k3 > j2)
						{
							// Trailing days that belong to the following month
							if(AppConfig.showOtherMonthDays)
							{
								textview2.setText((new StringBuilder()).append(k3 - j2).append("").toString());
								int i3 = k + 1;
								int j3 = j;
								if(i3 > 11)
								{
									j3++;
									i3 = 0;
								}
								textview3.setText(LunarDate.getLunarText(j3, i3, k3 - j2));
								linearlayout3.setEnabled(false);
								linearlayout3.setBackgroundResource(R.drawable.color_calendar_disable);
								int k4 = (i4 + AppConfig.firstDayOfWeek) - 1;
								if(k4 > 7)
									k4 -= 7;
								if(((k4 == 7 || k4 == 1) && AppConfig.markWeekend) || LunarDate.isHoliday(j3, i3, k3 - j2))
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
								linearlayout3.setVisibility(4);
							}
							k3++;
						} else
						if(l3 == 0)
						{
							if(i4 < l1)
							{
								// Leading days that belong to the previous month
								if(AppConfig.showOtherMonthDays)
								{
									calendar.set(j, k, k3);
									calendar.add(5, i4 - l1);
									textview2.setText((new StringBuilder()).append(calendar.get(5)).append("").toString());
									textview3.setText(LunarDate.getLunarText(calendar.get(1), calendar.get(2), calendar.get(5)));
									int k5 = (i4 + AppConfig.firstDayOfWeek) - 1;
									if(k5 > 7)
										k5 -= 7;
									if(((k5 == 7 || k5 == 1) && AppConfig.markWeekend) || LunarDate.isHoliday(calendar.get(1), calendar.get(2), calendar.get(5)))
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
									linearlayout3.setVisibility(4);
								}
							} else
							{
								textview2.setText((new StringBuilder()).append(k3).append("").toString());
								textview3.setText(LunarDate.getLunarText(j, k, k3));
								linearlayout3.setEnabled(true);
								if(flag1 && j1 == k3)
								{
									linearlayout3.setBackgroundResource(R.drawable.calendar_today_bg);
									textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_today_color));
									textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_today_color));
								} else
								{
									int j4 = (i4 + AppConfig.firstDayOfWeek) - 1;
									if(j4 > 7)
										j4 -= 7;
									if(((j4 == 7 || j4 == 1) && AppConfig.markWeekend) || LunarDate.isHoliday(j, k, k3))
									{
										textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_weekend_color));
										textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_weekend_color));
									} else
									{
										textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_color));
										textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_color));
									}
								}
								k3++;
							}
						} else
						{
							textview2.setText((new StringBuilder()).append(k3).append("").toString());
							textview3.setText(LunarDate.getLunarText(j, k, k3));
							linearlayout3.setEnabled(true);
							if(flag1 && j1 == k3)
							{
								linearlayout3.setBackgroundResource(R.drawable.calendar_today_bg);
								textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_today_color));
								textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_today_color));
							} else
							{
								int l4 = (i4 + AppConfig.firstDayOfWeek) - 1;
								if(l4 > 7)
									l4 -= 7;
								if(((l4 == 7 || l4 == 1) && AppConfig.markWeekend) || LunarDate.isHoliday(j, k, k3))
								{
									textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_weekend_color));
									textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_weekend_color));
								} else
								{
									textview2.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_color));
									textview3.setTextColor(context.getResources().getColorStateList(R.color.item_calendar_color));
								}
							}
							k3++;
						}
					}
				}

			} else
			{
				linearlayout2.setVisibility(8);
			}
		}

		viewgroup.addView(view);
		((JazzyViewPager) viewgroup).setObjectForPosition(view, i);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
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
		yearMonths = ai;
	}

	private Context context;
	final CalendarScreen screen;
	private TextView titleView;
	private int yearMonths[][];
}
