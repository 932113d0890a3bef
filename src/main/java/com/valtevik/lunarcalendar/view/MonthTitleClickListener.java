package com.valtevik.lunarcalendar.view;

import android.view.View;

import com.valtevik.lunarcalendar.MainActivity;

class MonthTitleClickListener
	implements android.view.View.OnClickListener
{

	MonthTitleClickListener(CalendarPagerAdapter calendarpageradapter)
	{
		super();
		adapter = calendarpageradapter;
	}

	@Override
	public void onClick(View view)
	{
		MainActivity.getInstance().datePickerDialog = MainActivity.getInstance().createDatePicker();
		MainActivity.getInstance().datePickerDialog.show();
	}

	final CalendarPagerAdapter adapter;
}
