/*
 * Shows a dialog with details for one date taken from the launching intent: a Gregorian header,
 * weekday, day number, festival and solar-term labels, lunar year, month and day, a day-of-year
 * count and a moon-phase image. onCreate reads the year, month and day extras, createDetailView
 * builds the view from a LunarDate for that date, and showDetailDialog puts the view in a dialog
 * created on first use. The activity shows no content of its own. The dialog's dismiss listener
 * finishes the activity, so closing the dialog ends it, and onDestroy detaches that listener
 * before dismissing the dialog itself.
 */
package com.valtevik.lunarcalendar.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.moon.LunarDate;
import com.valtevik.lunarcalendar.moon.MoonIcons;
import com.valtevik.lunarcalendar.settings.AppConfig;
import com.valtevik.lunarcalendar.settings.CalendarInitializer;
import com.valtevik.lunarcalendar.view.MaxLinearLayout;

import java.text.MessageFormat;
import java.util.Calendar;

public class WidgetDetailActivity extends Activity {
    Dialog detailDialog;
    /**
     * Passed to the root MaxLinearLayout through setmLinearWidth and setmLinearHeight when the
     * detail view is built.
     */
    int cellWidth, cellHeight;

    /**
     * Builds the detail view for the given date. Month is zero-based as in Calendar, so 0 is
     * January and Calendar.DECEMBER is 11, which matches the check further down.
     */
    private View createDetailView(int year, int month, int day) {
        // Called before AppConfig.markWeekend and AppConfig.weekDayNames are read below.
        CalendarInitializer.loadSettings(getApplicationContext());
        Calendar selectDate = Calendar.getInstance();
        // set changes only the date fields, so the current time of day stays in the value handed
        // to LunarDate and to the history listener.
        selectDate.set(year, month, day);

        View view = LayoutInflater.from(this).inflate(R.layout.date_detail, null);
        MaxLinearLayout layout = (MaxLinearLayout) view.findViewById(R.id.max_view);
        layout.setmLinearWidth(cellWidth);
        layout.setmLinearHeight(cellHeight);

        TextView header = (TextView) view.findViewById(R.id.year_month);
        //使用DateFormat工具类格式化日期时间
        CharSequence ds = DateFormat.format(getString(R.string.year_month_detail_), selectDate);
        header.setText(ds);
        int dayOfWeek = selectDate.get(Calendar.DAY_OF_WEEK);
        TextView weekTextView = (TextView) view.findViewById(R.id.week);
        LunarDate lunarDate = new LunarDate(selectDate.getTimeInMillis());
        weekTextView.setText(lunarDate.getWeekName());
        TextView daytextView = (TextView) view.findViewById(R.id.day);
        // && binds tighter than ||, so holidays always get the weekend color, while Saturdays and
        // Sundays get it only when markWeekend is on. For example, a holiday on a Wednesday is
        // colored even with markWeekend off.
        if ((dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) && AppConfig.markWeekend || lunarDate.isHoliday()) {
            daytextView.setTextColor(getResources().getColorStateList(
                    R.color.item_calendar_weekend_color));
        } else {
            daytextView.setTextColor(getResources().getColorStateList(
                    R.color.item_calendar_color));
        }
        daytextView.setText(day+"");

        //显示节日信息
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.festival_layout);
        // The four label sources are appended in this order: solar festival, lunar festival, solar
        // term, then extra festival. Text holding "##" is split on it and each piece gets its own
        // TextView, so "A##B" gives two labels. setEms(1) keeps each label one em wide, so its
        // characters wrap into a column.
        if (lunarDate.hasSolarFestival()) {
            String festivalName = lunarDate.getSolarFestival();
            if (festivalName.contains("##")) {
                String strings[] = festivalName.split("##");
                for (String str : strings) {
                    TextView textView = new TextView(getApplicationContext());
                    textView.setEms(1);
                    textView.setText(str);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }

            } else {
                TextView textView = new TextView(getApplicationContext());
                textView.setEms(1);
                textView.setText(festivalName);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        if (lunarDate.hasLunarFestival()) {
            String festivalName = lunarDate.getLunarFestival();
            if (festivalName.contains("##")) {
                String strings[] = festivalName.split("##");
                for (String str : strings) {
                    TextView textView = new TextView(getApplicationContext());
                    textView.setEms(1);
                    textView.setText(str);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }

            } else {
                TextView textView = new TextView(getApplicationContext());
                textView.setEms(1);
                textView.setText(festivalName);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        if (lunarDate.hasSolarTerm()) {
            String festivalName = lunarDate.getSolarTerm();
            if (festivalName.contains("##")) {
                String strings[] = festivalName.split("##");
                for (String str : strings) {
                    TextView textView = new TextView(getApplicationContext());
                    textView.setEms(1);
                    textView.setText(str);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);

                    textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }

            } else {
                TextView textView = new TextView(getApplicationContext());
                textView.setEms(1);
                textView.setText(festivalName);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        String extraFestivalName = lunarDate.getExtraFestival();

        // Unlike the three sources above, this one has no has-check, so the label is skipped only
        // when the text equals the empty string.
        if (!"".equals(extraFestivalName)) {
            if (extraFestivalName.contains("##")) {
                String strings[] = extraFestivalName.split("##");
                for (String str : strings) {
                    TextView textView = new TextView(getApplicationContext());
                    textView.setEms(1);
                    textView.setText(str);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }

            } else {
                TextView textView = new TextView(getApplicationContext());
                textView.setEms(1);
                textView.setText(extraFestivalName);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        TextView l_yearText = (TextView) view.findViewById(R.id.l_year);
        l_yearText.setText(lunarDate.getLunarYear());

        TextView l_dayText = (TextView) view.findViewById(R.id.l_day);
        // getActualMaximum gives the length of this year, 365 or 366. For example, February 29,
        // 2024 gives day 60 of 366.
        int maxDay = selectDate.getActualMaximum(Calendar.DAY_OF_YEAR);
        int calendarDay = selectDate.get(Calendar.DAY_OF_YEAR);
        int weekDay = selectDate.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 maps Sunday to index
        // 0 and Saturday to 6. weekDayNames needs seven entries in that order.
        l_dayText.setText(AppConfig.weekDayNames[weekDay - 1]);

        TextView day_of_year = (TextView) view.findViewById(R.id.day_of_year);
        // The lunar month and day strings are joined with no separator, followed by a newline and
        // the day-of-year line. calendarDay fills argument {0} of the days_of_year pattern and
        // maxDay fills {1}.
        day_of_year.setText(lunarDate.getLunarMonth() + lunarDate.getLunarDay() + "\n" + MessageFormat.format(getString(R.string.days_of_year), calendarDay, maxDay));

        ImageView moonPhase = (ImageView) view.findViewById(R.id.moon_phase);
        // On December 19 the image is a fixed drawable and a tap on it does nothing. On every
        // other date the image comes from MoonIcons for the lunar phase, and a tap finishes the
        // activity.
        if (month == Calendar.DECEMBER && day == 19) {
            moonPhase.setImageResource(R.drawable.bvb);
            moonPhase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            moonPhase.setImageResource(MoonIcons.getMoonIcon(lunarDate.getMoonPhase()));
            moonPhase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        TextView todayInHistory = (TextView) view.findViewById(R.id.today_in_history);
        // The listener keeps a reference to selectDate, not a copy, and reads it when tapped.
        todayInHistory.setOnClickListener(new TodayInHistoryClickListener(this, selectDate));
        return view;
    }

    /**
     * The dialog is created once per activity instance. Its content view is set only when it is
     * not already showing, so a second call while it is visible leaves the current view in place.
     */
    private void showDetailDialog(View view) {
        if (detailDialog == null) {
            detailDialog = new Dialog(this);
            detailDialog.setCanceledOnTouchOutside(true);
            detailDialog.setCancelable(true);
            // Any dismissal, including a tap outside or the back key, finishes the activity
            // through this listener.
            detailDialog.setOnDismissListener(new ActivityFinishListener(this));

        }
        if (!detailDialog.isShowing()) {
            detailDialog.setContentView(view);
            detailDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is added to the window. The activity itself never sets a
        // content view and only hosts the dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra returns the -1 default when an extra is missing. A missing field
            // therefore finishes the activity before any view is built, as does a null intent.
            int year = intent.getIntExtra("year", -1);
            int month = intent.getIntExtra("month", -1);
            int day = intent.getIntExtra("day", -1);
            if (year == -1 || month == -1 || day == -1) {
                finish();
                return;
            }
            showDetailDialog(createDetailView(year, month, day));
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // a new instance shows the dialog again after a configuration change
        if (detailDialog != null) {
            // Clearing the listener first keeps this dismiss from calling finish() through
            // ActivityFinishListener while the activity is already being destroyed.
            detailDialog.setOnDismissListener(null);
            detailDialog.dismiss();
        }
        super.onDestroy();
    }
}
