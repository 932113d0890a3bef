/*
 * Shows a swipeable Chinese lunar calendar, one month per page, and builds the detail popup for a
 * single day. The create step loads settings and sizes the day cells from the screen. It then
 * fills a three-month year/month window and hands it to the pager adapter. That window is rebuilt
 * when the pager is asked to move to a target month, when the user picks "today" from the menu,
 * and at startup. Day detail views are built on demand and shown in one reused dialog. A static
 * reference lets other classes reach the live activity between the create and destroy steps.
 */
package com.valtevik.lunarcalendar;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.valtevik.lunarcalendar.settings.Settings;
import com.valtevik.lunarcalendar.settings.CalendarInitializer;
import com.valtevik.lunarcalendar.moon.LunarDate;
import com.valtevik.lunarcalendar.moon.MoonIcons;
import com.valtevik.lunarcalendar.view.MaxLinearLayout;
import com.valtevik.lunarcalendar.view.CalendarPagerAdapter;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Calendar;

/**
 * Holds the screen geometry, the visible month window and the current/target year-month pair
 * shared with the pager adapter and listeners.
 */
public class CalendarActivity extends BaseActivity implements CalendarScreen {

    /**
     * Set at the end of the create step's setup and cleared in the destroy step, so it is null
     * before the first create and after destruction.
     */
    private static CalendarActivity activity;
    public DatePickerDialog datePickerDialog;
    /**
     * Upper bounds for the day detail view, applied through MaxLinearLayout; 80% and 60% of the
     * screen in portrait, 60% and 80% in landscape.
     */
    public int maxWidth;
    public int maxHeight;
    public JazzyViewPager pager;
    /**
     * Size of one day cell in pixels, derived in the create step from the screen width and column
     * count.
     */
    public int itemWidth;
    public int itemHeight;
    public String[] dayOfWeekNames;
    CalendarPagerAdapter adapter;
    Dialog dialog;
    int currentDay;
    /**
     * Three rows of {year, zero-based month}: row 0 is the previous month, row 1 the centre month,
     * row 2 the next month.
     */
    int[][] visibleYearMonths;
    /**
     * Month that refreshCalendar moves to; it is assigned outside this class and compared against
     * the month the pager shows to skip redundant rebuilds.
     */
    int targetYear;
    int targetMonth;
    DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
    private int currentYear;
    private int currentMonth;

    /**
     * May return null if the activity has not been created yet or has already been destroyed.
     */
    public static CalendarActivity getInstance() {
        return activity;
    }

    @SuppressWarnings({"deprecation", "ResourceType"})
    public final View createDayView(int year, int month, int day) {
        final Calendar cal = Calendar.getInstance();
        // Only the date fields are set, so the time of day stays at the current clock time when
        // the LunarDate is built from the millis.
        cal.set(year, month, day);
        final View v = LayoutInflater.from(this).inflate(R.layout.date_detail, null);

        MaxLinearLayout maxView = (MaxLinearLayout) v.findViewById(R.id.max_view);
        maxView.setmLinearWidth(maxWidth);
        maxView.setmLinearHeight(maxHeight);

        TextView tv = (TextView) v.findViewById(R.id.year_month);
        tv.setText(DateFormat.format(getString(R.string.year_month_detail_), cal));

        final int w = cal.get(Calendar.DAY_OF_WEEK);
        tv = (TextView) v.findViewById(R.id.week);
        final LunarDate lunarDate = new LunarDate(cal.getTimeInMillis());
        tv.setText(lunarDate.getWeekName());

        tv = (TextView) v.findViewById(R.id.day);
        // Weekend days are highlighted only when the setting is on, while holidays are always
        // highlighted.
        if (((w == Calendar.SATURDAY || w == Calendar.SUNDAY) && Settings.markWeekend) || lunarDate.isHoliday()) {
            tv.setTextColor(getResources().getColorStateList(R.color.item_calendar_weekend_color));
        } else {
            tv.setTextColor(getResources().getColorStateList(R.color.item_calendar_color));
        }
        tv.setText(String.valueOf(day));

        LinearLayout linearFestival = (LinearLayout) v.findViewById(R.id.festival_layout);
        if (lunarDate.hasSolarFestival()) {
            String festival = lunarDate.getSolarFestival();
            // 多个节日以 ## 分隔
            if (festival.contains("##")) {
                String[] arrFestival = festival.split("##");
                for (String str : arrFestival) {

                    TextView textView = new TextView(getApplicationContext());
                    // A width of one em makes longer names wrap onto several lines, so each name
                    // reads as a vertical column inside festival_layout.
                    textView.setEms(1);
                    textView.setText(str);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    linearFestival.addView(textView, layoutParams);
                }
            } else {
                TextView textView = new TextView(getApplicationContext());
                textView.setEms(1);
                textView.setText(festival);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                linearFestival.addView(textView, layoutParams);
            }
        }
        if (lunarDate.hasLunarFestival()) {
            String festival = lunarDate.getLunarFestival();
            // 多个节日以 ## 分隔
            if (festival.contains("##")) {
                String[] arrFestival = festival.split("##");
                for (String str : arrFestival) {

                    TextView textView = new TextView(getApplicationContext());
                    textView.setEms(1);
                    textView.setText(str);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    linearFestival.addView(textView, layoutParams);
                }
            } else {
                TextView textView = new TextView(getApplicationContext());
                textView.setEms(1);
                textView.setText(festival);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                linearFestival.addView(textView, layoutParams);
            }
        }
        if (lunarDate.hasSolarTerm()) {
            String festival = lunarDate.getSolarTerm();
            // 多个节日以 ## 分隔
            if (festival.contains("##")) {
                String[] arrFestival = festival.split("##");
                for (String str : arrFestival) {

                    TextView textView = new TextView(getApplicationContext());
                    textView.setEms(1);
                    textView.setText(str);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    linearFestival.addView(textView, layoutParams);
                }
            } else {
                TextView textView = new TextView(getApplicationContext());
                textView.setEms(1);
                textView.setText(festival);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                linearFestival.addView(textView, layoutParams);
            }
        }
        // The custom festival is fetched without a has-check and is shown only when it is
        // non-empty.
        String festival = lunarDate.getExtraFestival();

        if (!"".equals(festival)) {
            // 多个节日以 ## 分隔
            if (festival.contains("##")) {
                String[] arrFestival = festival.split("##");
                for (String str : arrFestival) {

                    TextView textView = new TextView(getApplicationContext());
                    textView.setEms(1);
                    textView.setText(str);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    linearFestival.addView(textView, layoutParams);
                }
            } else {
                TextView textView = new TextView(getApplicationContext());
                textView.setEms(1);
                textView.setText(festival);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(getResources().getColor(R.color.calendar_festival));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                linearFestival.addView(textView, layoutParams);
            }
        }

        tv = (TextView) v.findViewById(R.id.l_year);
        tv.setText(lunarDate.getLunarYear());
        tv = (TextView) v.findViewById(R.id.l_day);
        // Total days in this year, 365 or 366, used with the day-of-year index; for example 1
        // March in a leap year prints as day 61 of 366.
        int curMaxOfYear = cal.getActualMaximum(Calendar.DAY_OF_YEAR);
        int curDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekDayNames needs seven
        // entries starting with Sunday.
        tv.setText(Settings.weekDayNames[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        tv = (TextView) v.findViewById(R.id.day_of_year);
        tv.setText(lunarDate.getLunarMonth() + lunarDate.getLunarDay() + "\n" + MessageFormat.format(getString(R.string.days_of_year), curDayOfYear, curMaxOfYear));

        ImageView iv = (ImageView) v.findViewById(R.id.moon_phase);
        // Month 11 is December in zero-based Calendar months, so 19 December gets its own image
        // and click handler in place of the moon phase.
        if (month == Calendar.DECEMBER && day == 19) {
            iv.setImageResource(R.drawable.bvb);
            iv.setOnClickListener(new MoonPhaseClickListener(this));
        } else {
            iv.setImageResource(MoonIcons.getMoonIcon(lunarDate.getMoonPhase()));
            iv.setOnClickListener(null);
        }

        // The listener gets this day's Calendar, so it acts on the date this view shows.
        v.findViewById(R.id.today_in_history).
                setOnClickListener(new TodayInHistoryClickListener(this, cal));
        return v;
    }

    /**
     * One Dialog is created lazily and reused for every detail view. If it is already showing, the
     * new view is ignored, not swapped in.
     */
    public final void showDetail(View view) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog_dim);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        if (!dialog.isShowing()) {
            dialog.setContentView(view);
            dialog.show();
        }
    }

    @SuppressLint("NewApi")
    public final void refreshCalendar() {
        final int[] shownMonth = visibleYearMonths[pager.getCurrentItem() % 3];
        if (shownMonth[0] == targetYear && shownMonth[1] == targetMonth) return;

        currentYear = targetYear;
        currentMonth = targetMonth;
        final Calendar c = Calendar.getInstance();

        // The day is pinned to 1 before stepping months so a lenient Calendar cannot overflow. Set
        // to 31 with target February, it would land in March.
        c.set(currentYear, currentMonth, 1);
        visibleYearMonths = new int[3][2];
        // previous month
        c.add(Calendar.MONTH, -1);
        visibleYearMonths[0][0] = c.get(Calendar.YEAR);
        visibleYearMonths[0][1] = c.get(Calendar.MONTH);
        // current month
        c.add(Calendar.MONTH, 1);
        visibleYearMonths[1][0] = c.get(Calendar.YEAR);
        visibleYearMonths[1][1] = c.get(Calendar.MONTH);
        // next month
        c.add(Calendar.MONTH, 1);
        visibleYearMonths[2][0] = c.get(Calendar.YEAR);
        visibleYearMonths[2][1] = c.get(Calendar.MONTH);

        adapter.setYearMonths(visibleYearMonths);
        // Setting the adapter again makes the pager drop and recreate its pages for the new
        // window, then it jumps to position 1300.
        pager.setAdapter(adapter);
        pager.setCurrentItem(1300);
    }

    /**
     * Returns a new dialog opened on the current year, month and day; the chosen date is delivered
     * to dateSetListener.
     */
    public final DatePickerDialog createDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, currentYear, currentMonth, currentDay);
        //隐藏日期
        try {
            // getDeclaredFields sees only the fields of the dialog's own class, not its
            // superclasses, so the lookup depends on where the platform declares mDatePicker.
            Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(datePickerDialog);
                    Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
                        // Two field names are accepted because the day widget field is looked for
                        // under either name.
                        if ("mDayPicker".equals(datePickerField.getName()) || "mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
            // from Android 5 the spinners sit in a delegate: the spinner-mode picker's day has the id "day"
            datePickerDialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
        } catch (Exception ignored) {
        }

        return datePickerDialog;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setTitle(getResources().getString(R.string.app_name));

        activity = this;
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH);
        currentDay = c.get(Calendar.DATE);

        // The lunar cache is cleared before reloading so the settings are read from a fresh state on
        // each create.
        Settings.lunarCache = null;
        CalendarInitializer.loadSettings(this);
        final Rect rectangle = new Rect();
        final Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the visible display frame, or the system's status bar height while the window
        // is not laid out yet, is taken as the status bar height and subtracted, with the action
        // bar height, from the screen height.
        Settings.statusBarHeight = rectangle.top > 0 ? rectangle.top : getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        Settings.titleBarHeight = (int) getResources().getDimension(R.dimen.abs__action_bar_default_height);
        // Relies on Settings.screenHeight and Settings.screenWidth already holding values when
        // this runs.
        Settings.contentHeight = Settings.screenHeight - Settings.statusBarHeight - Settings.titleBarHeight;

        // Eight columns when a week-number column is shown, seven otherwise. In portrait the cell
        // height is width times the factor, e.g. width 1080 with week numbers gives 135 by 202
        // (1.5 × 135 truncated).
        int itemCount = 8;
        double heightRatio = 1.5;
        if (!Settings.showWeekNumber) {
            itemCount = 7;
            heightRatio = 1.3;
        }
        //横屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape cells are square, so the height factor is not used here.
            itemWidth = Settings.screenWidth / itemCount;
            itemHeight = itemWidth;
            maxWidth=(int) (Settings.screenWidth*0.6);
            maxHeight=(int) (Settings.screenHeight* 0.8);

        } else { // 竖屏
            itemWidth = Settings.screenWidth / itemCount;
            itemHeight = (int) (heightRatio * itemWidth);
            maxWidth=(int) (Settings.screenWidth * 0.8);
            maxHeight=(int) (Settings.screenHeight * 0.6);
        }

        dayOfWeekNames = getResources().getStringArray(R.array.calendar_day_of_week);

        setContentView(R.layout.activity_main);
        // Builds the first window from today; Calendar.add clamps the day, so 31 March minus one
        // month stays in February.
        final Calendar c2 = Calendar.getInstance();
        visibleYearMonths = new int[3][2];
        // previous month
        c2.add(Calendar.MONTH, -1);
        visibleYearMonths[0][0] = c2.get(Calendar.YEAR);
        visibleYearMonths[0][1] = c2.get(Calendar.MONTH);
        // current month
        c2.add(Calendar.MONTH, 1);
        visibleYearMonths[1][0] = c2.get(Calendar.YEAR);
        visibleYearMonths[1][1] = c2.get(Calendar.MONTH);
        // next month
        c2.add(Calendar.MONTH, 1);
        visibleYearMonths[2][0] = c2.get(Calendar.YEAR);
        visibleYearMonths[2][1] = c2.get(Calendar.MONTH);

        pager = (JazzyViewPager) findViewById(R.id.jazzy_pager);
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
        adapter = new CalendarPagerAdapter(this);
        adapter.setYearMonths(visibleYearMonths);
        pager.setAdapter(adapter);
        pager.setPageMargin(30);
        pager.setOnPageChangeListener(new PageChangeListener(this));
        // Starting at position 1000 puts the pager in the middle of a range of pages, so the user
        // can swipe both backward and forward.
        pager.setCurrentItem(1000);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            MenuItem gotoTodayMenu = menu.add(0, 1, 0, getString(R.string.today));
            gotoTodayMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            MenuItem settingsMenu = menu.add(0, 2, 0, getString(R.string.menu_settings))
                    .setIcon(android.R.drawable.ic_menu_preferences);
            settingsMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else {
            SubMenu subMenu = menu.addSubMenu(R.string.menu_settings);
            subMenu.add(0, 1, 0, getString(R.string.today));
            subMenu.add(0, 2, 0, getString(R.string.menu_settings));
            MenuItem subMenuItem = subMenu.getItem();
            subMenuItem.setIcon(R.drawable.ic_menu_more);
            subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps getInstance from returning a destroyed activity.
        activity = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_today:
            case 1:
                // Rebuilds the window around today and refreshes the existing adapter, then
                // returns the pager to position 1000. currentYear/currentMonth are left unchanged
                // here.
                final Calendar c = Calendar.getInstance();
                visibleYearMonths = new int[3][2];
                // previous month
                c.add(Calendar.MONTH, -1);
                visibleYearMonths[0][0] = c.get(Calendar.YEAR);
                visibleYearMonths[0][1] = c.get(Calendar.MONTH);
                // current month
                c.add(Calendar.MONTH, 1);
                visibleYearMonths[1][0] = c.get(Calendar.YEAR);
                visibleYearMonths[1][1] = c.get(Calendar.MONTH);
                // next month
                c.add(Calendar.MONTH, 1);
                visibleYearMonths[2][0] = c.get(Calendar.YEAR);
                visibleYearMonths[2][1] = c.get(Calendar.MONTH);

                adapter.setYearMonths(visibleYearMonths);
                adapter.notifyDataSetChanged();
                pager.setCurrentItem(1000);
                break;
            case R.id.menu_settings:
            case 2:
                // FLAG_ACTIVITY_NEW_TASK is added before starting the Preferences activity.
                intent = new Intent(this, Preferences.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Every item still passes to the base class, and its return value is what this method
        // returns.
        return super.onOptionsItemSelected(item);
    }

    public int getCellWidth() {
        return itemWidth;
    }

    public int getCellHeight() {
        return itemHeight;
    }

    public String[] getDayNames() {
        return dayOfWeekNames;
    }

    public int[][] getPageMonths() {
        return visibleYearMonths;
    }

    public void setPageMonths(int[][] pageMonths) {
        visibleYearMonths = pageMonths;
    }

    public CalendarPagerAdapter getPagerAdapter() {
        return adapter;
    }

    /** This screen has no button back to today: its Today is the action bar's item. */
    public void setFabVisibility(int visibility) {
    }

    public Dialog getDetailDialog() {
        return dialog;
    }

    public void setDatePickerDialog(DatePickerDialog datePickerDialog) {
        this.datePickerDialog = datePickerDialog;
    }

    public void setSelectedDate(int year, int month, int day) {
        targetYear = year;
        targetMonth = month;
        currentDay = day;
    }
}
