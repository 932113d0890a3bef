/*
 * Opens a web page for the selected date when the view is clicked. The date is formatted with the
 * _month_day pattern and substituted into the today_in_history_url pattern. The resulting URI is
 * sent as an ACTION_VIEW intent through the activity.
 */
package com.valtevik.lunarcalendar.widget;

import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;

import com.valtevik.lunarcalendar.R;

import java.text.MessageFormat;
import java.util.Calendar;

class TodayInHistoryClickListener implements View.OnClickListener {

    final Calendar calendar;
    final WidgetDetailActivity activity;

    TodayInHistoryClickListener(WidgetDetailActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        CharSequence ds = DateFormat.format(activity.getString(R.string._month_day), calendar.getTime());
        intent.setData(Uri.parse(MessageFormat.format(activity.getString(R.string.today_in_history_url), ds.toString())));
        activity.startActivity(intent);
    }
}
