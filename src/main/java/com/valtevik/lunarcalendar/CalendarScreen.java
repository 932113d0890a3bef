package com.valtevik.lunarcalendar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;

import com.valtevik.lunarcalendar.view.CalendarPagerAdapter;

/**
 * A calendar screen, MainActivity or the older CalendarActivity: what the month pager adapter and the
 * page, date, day and moon listeners read and call on the screen that created them.
 */
public interface CalendarScreen {

	int getCellWidth();

	int getCellHeight();

	String[] getDayNames();

	/** The three months {year, zero-based month} that the pager's positions show, by position % 3. */
	int[][] getPageMonths();

	void setPageMonths(int[][] pageMonths);

	CalendarPagerAdapter getPagerAdapter();

	/** Shows (View.VISIBLE) or hides (View.GONE) the button back to today, if the screen has one. */
	void setFabVisibility(int visibility);

	View createDayView(int year, int month, int day);

	void showDetail(View view);

	Dialog getDetailDialog();

	DatePickerDialog createDatePicker();

	void setDatePickerDialog(DatePickerDialog datePickerDialog);

	/** The date picked in the month picker; refreshCalendar then shows its month. */
	void setSelectedDate(int year, int month, int day);

	void refreshCalendar();
}
