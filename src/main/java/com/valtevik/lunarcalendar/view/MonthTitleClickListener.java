/*
 * Handles taps on a month page's title: it gets a date picker from the screen, gives it back
 * through setDatePickerDialog, then shows it.
 */
package com.valtevik.lunarcalendar.view;

import android.app.DatePickerDialog;
import android.view.View;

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
		DatePickerDialog datePickerDialog = adapter.screen.createDatePicker();
		adapter.screen.setDatePickerDialog(datePickerDialog);
		datePickerDialog.show();
	}

	final CalendarPagerAdapter adapter;
}
