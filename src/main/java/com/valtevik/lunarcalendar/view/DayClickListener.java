package com.valtevik.lunarcalendar.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class DayClickListener
	implements android.view.View.OnClickListener
{

	DayClickListener(CalendarPagerAdapter calendarpageradapter, LinearLayout linearlayout, int i, int j)
	{
		super();
		adapter = calendarpageradapter;
		layout = linearlayout;
		year = i;
		month = j;
	}

	@Override
	public void onClick(View view)
	{
		int i = Integer.parseInt((new StringBuilder()).append(((TextView)layout.getChildAt(0)).getText()).append("").toString());
		adapter.screen.showDetail(adapter.screen.createDayView(year, month, i));
	}

	final CalendarPagerAdapter adapter;
	final int month;
	final LinearLayout layout;
	final int year;
}
