/*
 * Runs the main month-calendar screen. onCreate wires up the toolbar, drawer and floating button,
 * then initCalendar measures the screen, sizes the day cells and fills a three-slot pager. Each
 * page shows one row of pageMonths, a 3×2 array of {year, month} rows picked by pager position
 * modulo 3; refreshCalendar, PageChangeListener and SnackbarActionListener each replace that array
 * and push it to the adapter. createDayView builds a detail view for one date from a LunarDate,
 * and showDetail shows it in a single dialog that is reused. A year-and-month picker from
 * createDatePicker reports back through setSelectedDate and then refreshCalendar.
 */
package com.valtevik.lunarcalendar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.valtevik.lunarcalendar.moon.LunarDate;
import com.valtevik.lunarcalendar.moon.MoonIcons;
import com.valtevik.lunarcalendar.preference.SettingsActivity;
import com.valtevik.lunarcalendar.settings.AppConfig;
import com.valtevik.lunarcalendar.settings.CalendarInitializer;
import com.valtevik.lunarcalendar.ui.about.AboutActivity;
import com.valtevik.lunarcalendar.view.CalendarPagerAdapter;
import com.valtevik.lunarcalendar.view.MaxLinearLayout;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.JazzyViewPager.TransitionEffect;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, CalendarScreen {
	
	/**
	 * Static handle to the live activity. It is set at the end of onCreate and cleared in
	 * onDestroy only while it still points at this instance, so a newer activity's value is not
	 * wiped.
	 */
	private static MainActivity instance;
	
	public DatePickerDialog datePickerDialog;

	/**
	 * Day-cell size in pixels. initCalendar derives it from the screen width and the column count,
	 * and getCellWidth and getCellHeight hand it out.
	 */
	public int cellWidth;

	public int cellHeight;

	/**
	 * Size limits passed to the detail view's MaxLinearLayout in createDayView. Each is a fraction
	 * of the screen width or height, chosen by orientation.
	 */
	public int linearWidth;

	public int linearHeight;

	/**
	 * Created on the first showDetail call and reused for every later detail view.
	 */
	Dialog detailDialog;
	
	public JazzyViewPager jazzyPager;
	
	CalendarPagerAdapter pagerAdapter; 

	FloatingActionButton fabButton;

	/**
	 * Weekday labels loaded from resources in initCalendar and handed out through getDayNames.
	 */
	public String[] dayNames;

	/**
	 * Year and month the date picker opens at. They start as today and become the picked month
	 * when refreshCalendar rebuilds the pages.
	 */
	private int currentYear;

	private int currentMonth;

	/**
	 * Day of the month: today at start, then the day last picked. createDatePicker reads it as the
	 * picker's starting day.
	 */
	int currentDay;

	/**
	 * Month last chosen in the picker, written by setSelectedDate and compared against the shown
	 * page in refreshCalendar. Both fields stay 0 until a date is picked.
	 */
	int selectedYear;
	int selectedMonth;

	/**
	 * One listener is shared by every picker createDatePicker builds. It stores the chosen date
	 * and calls refreshCalendar.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(MainActivity.this);

	/**
	 * Three {year, month} rows, where pager position p shows row p % 3. initCalendar,
	 * refreshCalendar, PageChangeListener and SnackbarActionListener each assign a new array here.
	 */
	int[][] pageMonths;

	private void showVersion(View headerView) {
		TextView versionTxt = (TextView) headerView.findViewById(R.id.version);
		// The version_ pattern is filled through MessageFormat with AppConfig.versionName as
		// argument 0.
		versionTxt.setText(MessageFormat.format(getString(R.string.version_), AppConfig.versionName));
	}

	/**
	 * Must run after pageMonths is filled, since the adapter is given the array here. The page
	 * change listener then rebuilds the rows on every swipe.
	 */
	private void setupPager(TransitionEffect transitionEffect) {
		jazzyPager = (JazzyViewPager) findViewById(R.id.jazzy_pager);
		jazzyPager.setTransitionEffect(transitionEffect);
		pagerAdapter = new CalendarPagerAdapter(this);
		pagerAdapter.setYearMonths(pageMonths);
		jazzyPager.setAdapter(pagerAdapter);
		// ViewPager takes this margin in pixels, so the gap is 30 pixels on every screen density.
		jazzyPager.setPageMargin(30);
		jazzyPager.setOnPageChangeListener(new PageChangeListener(MainActivity.this));
	}

	/**
	 * Returns null until the first onCreate completes and again once the published instance is
	 * destroyed.
	 */
	public static MainActivity getInstance() {
		return instance;
	}

	private void initCalendar() {
		Calendar today = Calendar.getInstance();
		currentYear = today.get(Calendar.YEAR);
		currentMonth = today.get(Calendar.MONTH);
		currentDay = today.get(Calendar.DAY_OF_MONTH);

		// Drops any cached lunar data held in AppConfig before the calendar is laid out again.
		AppConfig.lunarCache = null;
		
		// Must come before the sizing below, because it runs CalendarInitializer.loadSettings and
		// reads AppConfig.screenHeight, which the cell and panel sizes depend on.
		computeLayoutSizes();

		// Seven weekday columns, or eight when a week-number column is shown. The ratio sets how
		// much taller than wide a portrait cell is.
		int columns = 7;
		double heightRatio = 1.3;
		if (AppConfig.showWeekNumber) {
			columns = 8;
			heightRatio = 1.5;
		}

		// Landscape example, 1920 wide with 7 columns: the cells are 274×274 and the panel is 1152
		// wide. Portrait example, 1080 wide with week numbers: the cells are 135 wide and
		// (int)(135×1.5) = 202 high, and the panel is 864 wide.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			cellWidth = AppConfig.screenWidth / columns;
			cellHeight = cellWidth;
			
			linearWidth = (int) (AppConfig.screenWidth * 0.6);
			linearHeight = (int) (AppConfig.screenHeight * 0.8);
		} else {
			cellWidth = AppConfig.screenWidth / columns;
			cellHeight = (int) (cellWidth * heightRatio);
			
			linearWidth = (int) (AppConfig.screenWidth * 0.8);
			linearHeight = (int) (AppConfig.screenHeight * 0.6);
		}
		
        dayNames = getResources().getStringArray(R.array.calendar_day_of_week);
		
        // Rows 0, 1 and 2 hold last, this and next month. Calendar.add carries the year over, so
        // in January row 0 is December of the previous year.
        Calendar calendar = Calendar.getInstance();
        pageMonths = new int[3][2];
        calendar.add(Calendar.MONTH, -1);
        pageMonths[0][0] = calendar.get(Calendar.YEAR);
        pageMonths[0][1]= calendar.get(Calendar.MONTH);
        calendar.add(Calendar.MONTH, 1);
        pageMonths[1][0] = calendar.get(Calendar.YEAR);
        pageMonths[1][1]= calendar.get(Calendar.MONTH);
        calendar.add(Calendar.MONTH, 1);
        pageMonths[2][0] = calendar.get(Calendar.YEAR);
        pageMonths[2][1]= calendar.get(Calendar.MONTH);
        setupPager(TransitionEffect.Tablet);
        // 1000 % 3 == 1, so the first page shown is row 1, the current month.
        jazzyPager.setCurrentItem(1000);
	}

	private void computeLayoutSizes() {
        // Settings are read before any size is derived from them.
        CalendarInitializer.loadSettings(this);
		
        Rect rectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

		// Once the window is laid out, the visible frame's top equals the status bar height. If it
		// is still 0, the system dimension status_bar_height is used instead.
		AppConfig.statusBarHeight = rectangle.top > 0 ? rectangle.top : getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
		AppConfig.titleBarHeight = 25;
		// Example: screen height 1920 with a 63-pixel status bar gives 1920 − 63 − 25 = 1832 for
		// the calendar content.
		AppConfig.contentHeight = AppConfig.screenHeight - AppConfig.statusBarHeight - AppConfig.titleBarHeight;
	}
 
    /**
     * Inflates the date detail layout and fills it for one date, with month 0-based as in
     * Calendar. The returned view is not attached to anything; showDetail is one way to display
     * it.
     */
    public View createDayView(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// Only the date fields are set. The time of day stays at the current moment, and that
		// instant is what LunarDate receives.
		calendar.set(year, month, day);

		View view = LayoutInflater.from(this).inflate(R.layout.date_detail, null);
		
		MaxLinearLayout maxView = (MaxLinearLayout) view.findViewById(R.id.max_view);
		maxView.setmLinearWidth(linearWidth);
		maxView.setmLinearHeight(linearHeight);
		
		TextView monthText = (TextView) view.findViewById(R.id.year_month);
		monthText.setText(DateFormat.format(getString(R.string.year_month_detail_), calendar));
		
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        TextView weekView = (TextView) view.findViewById(R.id.week);
		LunarDate lunarDate = new LunarDate(calendar.getTimeInMillis());
		weekView.setText(lunarDate.getWeekName());
        TextView dayView = (TextView) view.findViewById(R.id.day);
        // The day number gets the weekend color on a Saturday or Sunday when markWeekend is on,
        // and on any holiday whatever that setting.
        if(((Calendar.SATURDAY == dayOfWeek || Calendar.SUNDAY == dayOfWeek) && AppConfig.markWeekend) ||
	        	lunarDate.isHoliday()) {
	        dayView.setTextColor(getResources().getColorStateList(R.color.item_calendar_weekend_color));
	    } else {
	        dayView.setTextColor(getResources().getColorStateList(R.color.item_calendar_color));
	    }
        dayView.setText("" + day);
		
        // Each festival source below adds one TextView per entry, each one em wide, so the text
        // wraps into a narrow column. A text like "A##B" is split into two views, "A" and "B".
        LinearLayout festivalLayout = (LinearLayout) view.findViewById(R.id.festival_layout);
        if(lunarDate.hasSolarFestival()) {
        	String oriText = lunarDate.getSolarFestival();
        	if(oriText.contains("##")) {
        		String[] campos = oriText.split("##");
        		for(String txt :  campos) {
        			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	        TextView festivalText = new TextView(getApplicationContext());
        	        festivalText.setEms(1);
        	        festivalText.setText(txt);
        	        festivalText.setGravity(Gravity.CENTER_HORIZONTAL);
        	        festivalText.setTextColor(getResources().getColor(R.color.calendar_festival));
        	        festivalText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        	        
        	        festivalLayout.addView(festivalText, layoutParams);
        		}
        	} else {
        		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	        TextView festivalText = new TextView(getApplicationContext());
    	        festivalText.setEms(1);
    	        festivalText.setText(oriText);
    	        festivalText.setGravity(Gravity.CENTER_HORIZONTAL);
    	        festivalText.setTextColor(getResources().getColor(R.color.calendar_festival));
    	        festivalText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
    	        
    	        festivalLayout.addView(festivalText, layoutParams);
        	}
	        
        }
        if(lunarDate.hasLunarFestival()) {
        	String oriText = lunarDate.getLunarFestival();
        	if(oriText.contains("##")) {
        		String[] campos = oriText.split("##");
        		for(String txt :  campos) {
        			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	        TextView festivalText = new TextView(getApplicationContext());
        	        festivalText.setEms(1);
        	        festivalText.setText(txt);
        	        festivalText.setGravity(Gravity.CENTER_HORIZONTAL);
        	        festivalText.setTextColor(getResources().getColor(R.color.calendar_festival));
        	        festivalText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        	        
        	        festivalLayout.addView(festivalText, layoutParams);
        		}
        	} else {
        		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	        TextView festivalText = new TextView(getApplicationContext());
    	        festivalText.setEms(1);
    	        festivalText.setText(oriText);
    	        festivalText.setGravity(Gravity.CENTER_HORIZONTAL);
    	        festivalText.setTextColor(getResources().getColor(R.color.calendar_festival));
    	        festivalText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
    	        
    	        festivalLayout.addView(festivalText, layoutParams);
        	}
        }
        if(lunarDate.hasSolarTerm()) {
        	String oriText = lunarDate.getSolarTerm();
        	if(oriText.contains("##")) {
        		String[] campos = oriText.split("##");
        		for(String txt :  campos) {
        			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	        TextView festivalText = new TextView(getApplicationContext());
        	        festivalText.setEms(1);
        	        festivalText.setText(txt);
        	        festivalText.setGravity(Gravity.CENTER_HORIZONTAL);
        	        festivalText.setTextColor(getResources().getColor(R.color.calendar_festival));
        	        festivalText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        	        
        	        festivalLayout.addView(festivalText, layoutParams);
        		}
        	} else {
        		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	        TextView festivalText = new TextView(getApplicationContext());
    	        festivalText.setEms(1);
    	        festivalText.setText(oriText);
    	        festivalText.setGravity(Gravity.CENTER_HORIZONTAL);
    	        festivalText.setTextColor(getResources().getColor(R.color.calendar_festival));
    	        festivalText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
    	        
    	        festivalLayout.addView(festivalText, layoutParams);
        	}
        }
        // Extra festivals have no has-check; any text other than the empty string is shown.
        String oriText = lunarDate.getExtraFestival();
        if(!"".equals(oriText)) {
        	if(oriText.contains("##")) {
        		String[] campos = oriText.split("##");
        		for(String txt :  campos) {
        			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	        TextView festivalText = new TextView(getApplicationContext());
        	        festivalText.setEms(1);
        	        festivalText.setText(txt);
        	        festivalText.setGravity(Gravity.CENTER_HORIZONTAL);
        	        festivalText.setTextColor(getResources().getColor(R.color.calendar_festival));
        	        festivalText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        	        
        	        festivalLayout.addView(festivalText, layoutParams);
        		}
        	} else {
        		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	        TextView festivalText = new TextView(getApplicationContext());
    	        festivalText.setEms(1);
    	        festivalText.setText(oriText);
    	        festivalText.setGravity(Gravity.CENTER_HORIZONTAL);
    	        festivalText.setTextColor(getResources().getColor(R.color.calendar_festival));
    	        festivalText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
    	        
    	        festivalLayout.addView(festivalText, layoutParams);
        	}
        }
        
        TextView lYearText = (TextView) view.findViewById(R.id.l_year);
        lYearText.setText(lunarDate.getLunarYear());

        TextView lDayText = (TextView) view.findViewById(R.id.l_day);
        
        // DAY_OF_YEAR and the year's actual length fill days_of_year. For example, 29 February in
        // a leap year gives 60 and 366.
        int daysOfYear = calendar.getActualMaximum(Calendar.DAY_OF_YEAR); 
        int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an index
        // from 0 to 6 into AppConfig.weekDayNames.
        lDayText.setText(AppConfig.weekDayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        
        TextView lDayOfYearText = (TextView) view.findViewById(R.id.day_of_year);
        lDayOfYearText.setText(lunarDate.getLunarMonth() + lunarDate.getLunarDay() + "\n" +
        		MessageFormat.format(getString(R.string.days_of_year),
        				currentDayOfYear, daysOfYear));
        
        ImageView moonPhase = (ImageView) view.findViewById(R.id.moon_phase);
		// On 19 December the moon icon is replaced by a fixed drawable with its own click handler.
		// Every other date shows the icon for LunarDate's moon phase.
		if(month == Calendar.DECEMBER && day == 19) {
			moonPhase.setImageResource(R.drawable.bvb);
			moonPhase.setOnClickListener(new SpecialDayClickListener(MainActivity.this));
		} else {
			moonPhase.setImageResource(MoonIcons.getMoonIcon(lunarDate.getMoonPhase()));
			moonPhase.setOnClickListener(new MoonPhaseClickListener(MainActivity.this));
		}
        
        TextView todayHistoryTxt = (TextView) view.findViewById(R.id.today_in_history);
        // The listener receives the same Calendar that was built for this date.
        todayHistoryTxt.setOnClickListener(new TodayInHistoryClickListener(MainActivity.this, calendar));
        
        return view;
	}
	
	/**
	 * Whatever item is tapped, the drawer closes and true is returned, so the tapped item is shown
	 * as selected.
	 */
	@Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_rater) {
        	String packageName = getPackageName();
        	// The market: link is tried first. If no app can open it, startActivity throws and the
        	// same listing opens by its web address.
        	final Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
        			Uri.parse("market://details?id=" + packageName));
        	try {
        		startActivity(intent);
        	} catch (Exception e) {
        		// run this intent in a separate browser
        		startActivity(new Intent(android.content.Intent.ACTION_VIEW,
        				Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        	}
        	
        } else if(id == R.id.nav_update) {
        	// The update entry opens the same listing but, when the Play Store package can handle
        	// the link, targets its activity directly, so no other app handling market: links is
        	// offered.
        	String marketPkg = "com.android.vending";
        	String packageName = getPackageName();
        	final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        	List<ResolveInfo> infos = null;
        	try {  
        		PackageManager pm = getPackageManager();
        		infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);  
        		if (infos != null && !infos.isEmpty()) {
        			// prefer the Play Store app when it can handle the link
        			for (Iterator<ResolveInfo> iterator = infos.iterator(); iterator.hasNext();) {  
        				final ResolveInfo info = iterator.next();  
        				final String pkgname = info.activityInfo.packageName;  
        				final String clazzname = info.activityInfo.name;
        				// The first match from the Play Store package is kept. If none matches,
        				// the intent stays implicit and the system picks the handler.
        				if (marketPkg.equals(pkgname)) {
        					intent.setClassName(pkgname, clazzname);
        					break;
        				}  
        			}  
        		}  
        		startActivity(intent);  
        	} catch (Exception e) {  
        		// This runs if resolving or starting the market intent throws; the web listing is
        		// opened instead.
        		startActivity(new Intent(android.content.Intent.ACTION_VIEW,
        				Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        	}
        } else if (id == R.id.nav_settings) {
        	Intent intent = new Intent(this, SettingsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if(id == R.id.nav_share) {
			// Shares the app's store link as plain text through the system chooser, with the app
			// name as the subject.
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Add data to the intent, the receiving app will decide
			// what to do with it.
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"http://play.google.com/store/apps/details?id=" + getPackageName());
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
		} else if(id == R.id.nav_about) {
			Intent intent = new Intent(this, AboutActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
 
    /**
     * Builds a picker that opens at currentYear, currentMonth and currentDay and reports through
     * dateSetListener. It then tries to hide the day field so that only year and month are picked.
     */
    public DatePickerDialog createDatePicker() {
		DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				dateSetListener, currentYear, currentMonth, currentDay);
		// hide the day field so that only year and month can be picked
		try {
	        // In older pickers the dialog keeps its DatePicker in the private field mDatePicker,
	        // and the day control sits in mDayPicker or mDaySpinner. Reflection reaches those
	        // fields and hides the day control.
	        Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();  
	        for (Field datePickerDialogField : datePickerDialogFields) {  
	            if (datePickerDialogField.getName().equals("mDatePicker")) {  
	                datePickerDialogField.setAccessible(true);  
	                DatePicker datePicker = (DatePicker) datePickerDialogField  
	                        .get(datePickerDialog);  
	                Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();  
	                for (Field datePickerField : datePickerFields) {  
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
		} catch (Exception e) {
		}
		// If any lookup throws, the catch ignores the exception and the picker is returned as it
		// is, possibly still showing the day.
		return datePickerDialog;
	}

	/**
	 * Runs after a date is picked. It rebuilds the three rows around the picked month only when
	 * the page on screen shows a different month.
	 */
	public void refreshCalendar() {
		// The current item modulo 3 picks the row on screen, indexed the same way as in
		// PageChangeListener.
		int[] shownMonth = pageMonths[jazzyPager.getCurrentItem() % 3];
		if(shownMonth[0] != selectedYear || shownMonth[1] != selectedMonth) {//update UI only when the shown month changes
			currentYear = selectedYear;
			currentMonth = selectedMonth;
			Calendar calendar = Calendar.getInstance();
			// Rows are built from the first of the picked month, the same way initCalendar builds
			// them.
			calendar.set(currentYear, currentMonth, 1);
			pageMonths = new int[3][2];
	        calendar.add(Calendar.MONTH, -1);
	        pageMonths[0][0] = calendar.get(Calendar.YEAR);
	        pageMonths[0][1]= calendar.get(Calendar.MONTH);
	        calendar.add(Calendar.MONTH, 1);
	        pageMonths[1][0] = calendar.get(Calendar.YEAR);
	        pageMonths[1][1]= calendar.get(Calendar.MONTH);
	        calendar.add(Calendar.MONTH, 1);
	        pageMonths[2][0] = calendar.get(Calendar.YEAR);
	        pageMonths[2][1]= calendar.get(Calendar.MONTH);
	        pagerAdapter.setYearMonths(pageMonths);
	        // Setting the adapter again makes the pager rebuild its pages from the new rows.
	        jazzyPager.setAdapter(pagerAdapter);
	        // 1300 % 3 == 1, so the picked month, held in row 1, is the page shown.
	        jazzyPager.setCurrentItem(1300);
		}
	}
	
	/**
	 * Back closes the drawer when it is open, and leaves the activity only when the drawer is
	 * already shut.
	 */
	@Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
	
	/**
	 * Order matters here. The content view must be set before any findViewById call, initCalendar
	 * needs the layout to exist, and instance is published last, so getInstance stays null until
	 * setup finishes.
	 */
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setTitle(getString(R.string.app_name));

		fabButton = (FloatingActionButton) findViewById(R.id.fab);
		fabButton.setOnClickListener(new FabClickListener(MainActivity.this));
		// The button starts hidden because the first page is the current month; PageChangeListener
		// shows it on any other month.
		fabButton.setVisibility(View.GONE);
		
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		// syncState matches the toolbar icon to the drawer's current open or closed state.
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		
		View headerView = navigationView.getHeaderView(0);
		
		initCalendar();
		showVersion(headerView);
		instance = this;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated, so returning true leaves the options menu empty.
		return true;
	}
	
	@Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this)
			instance = null;
	}

	/**
	 * The new view is placed only while the dialog is hidden. A call made while it is showing
	 * changes nothing.
	 */
	public void showDetail(View view) {
		if(detailDialog == null) {
			detailDialog = new Dialog(MainActivity.this, R.style.dialog_dim);
			detailDialog.setCanceledOnTouchOutside(true);
			detailDialog.setCancelable(true);
		}
		if(!detailDialog.isShowing()) {
			detailDialog.setContentView(view);
	        detailDialog.show();
		}
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public int getCellHeight() {
		return cellHeight;
	}

	public String[] getDayNames() {
		return dayNames;
	}

	/**
	 * Returns the array itself, not a copy.
	 */
	public int[][] getPageMonths() {
		return pageMonths;
	}

	public void setPageMonths(int[][] pageMonths) {
		this.pageMonths = pageMonths;
	}

	public CalendarPagerAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	/**
	 * Takes a View visibility constant such as View.GONE or View.VISIBLE.
	 */
	public void setFabVisibility(int visibility) {
		fabButton.setVisibility(visibility);
	}

	public Dialog getDetailDialog() {
		return detailDialog;
	}

	public void setDatePickerDialog(DatePickerDialog datePickerDialog) {
		this.datePickerDialog = datePickerDialog;
	}

	/**
	 * Only stores the date. The pages move when refreshCalendar is called afterwards, as
	 * DateSetListener does. The day goes straight into currentDay, while currentYear and
	 * currentMonth change only inside refreshCalendar.
	 */
	public void setSelectedDate(int year, int month, int day) {
		selectedYear = year;
		selectedMonth = month;
		currentDay = day;
	}

}
