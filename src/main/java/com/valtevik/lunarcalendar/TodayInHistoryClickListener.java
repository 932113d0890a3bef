/*
 * Opens a web page for the given calendar's month and day. The date is formatted with the
 * _month_day pattern and placed into the today_in_history_url template, and the resulting link is
 * opened with ACTION_VIEW.
 */
package com.valtevik.lunarcalendar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;

import java.text.MessageFormat;
import java.util.Calendar;

class TodayInHistoryClickListener implements View.OnClickListener {

    final Activity activity;
    final Calendar calendar;

    TodayInHistoryClickListener(Activity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // The calendar's time is read on each tap rather than at construction, so later changes to
        // the calendar object are picked up.
        CharSequence monthDay = DateFormat.format(activity.getString(R.string._month_day), calendar.getTime());
        intent.setData(Uri.parse(MessageFormat.format(activity.getString(R.string.today_in_history_url),
                monthDay.toString())));
        activity.startActivity(intent);
    }
}
