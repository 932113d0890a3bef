/*
 * Passes the date chosen in a date dialog to the calendar screen: it stores the date, then asks
 * the screen to refresh.
 */
package com.valtevik.lunarcalendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final CalendarScreen activity;

    DateSetListener(CalendarScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The date is stored first because MainActivity.refreshCalendar compares the shown month
        // with these values.
        activity.setSelectedDate(year, month, day);
        activity.refreshCalendar();
    }
}
