/*
 * Opens the detail view for a tapped day. It reads the day number from the cell's first TextView
 * and combines it with the page's year and month.
 */
package com.valtevik.lunarcalendar.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class DayClickListener
	implements android.view.View.OnClickListener
{

	DayClickListener(CalendarPagerAdapter calendarpageradapter, LinearLayout linearlayout, int year, int month)
	{
		super();
		adapter = calendarpageradapter;
		layout = linearlayout;
		this.year = year;
		this.month = month;
	}

	@Override
	public void onClick(View view)
	{
		// Only enabled cells, which show days of the stored month, reach here, so the parsed
		// number belongs to that month.
		int day = Integer.parseInt(((TextView)layout.getChildAt(0)).getText().toString());
		adapter.screen.showDetail(adapter.screen.createDayView(year, month, day));
	}

	final CalendarPagerAdapter adapter;
	final int month;
	final LinearLayout layout;
	final int year;
}
