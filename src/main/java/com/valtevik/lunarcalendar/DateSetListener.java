package com.valtevik.lunarcalendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final MainActivity activity;

    DateSetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker arg0, int year, int month, int day) {
        activity.selectedYear = year;
        activity.selectedMonth = month;
        activity.currentDay = day;
        activity.refreshCalendar();
    }
}
