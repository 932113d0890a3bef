/*
 * Fills the static AppConfig fields from screen metrics, app preferences, package info and
 * localized string arrays. loadSettings refreshes the screen size and display flags on every call
 * and then calls loadResources. loadResources does its work only while AppConfig.tiangan is still
 * null or empty, so a later change to language or festival set has no effect while those arrays
 * stay loaded.
 */
package com.valtevik.lunarcalendar.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.valtevik.lunarcalendar.R;

import java.util.Locale;

public class CalendarInitializer {

	public static void loadSettings(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		AppConfig.screenHeight = dm.heightPixels;
		AppConfig.screenWidth = dm.widthPixels;
		// The dialog takes 80% of the screen width. For example, a 1080-pixel-wide screen gives
		// (int) 864.0, which is 864.
		AppConfig.dialogWidth = (int) (dm.widthPixels * 0.8);
		
		SharedPreferences app_settings = ctx.getSharedPreferences("com.valtevik.sc_preferences", Context.MODE_PRIVATE);
		AppConfig.showOtherMonthDays = app_settings.getBoolean("d", false);
        AppConfig.showWeekNumber = app_settings.getBoolean("e", false);
        AppConfig.markWeekend = app_settings.getBoolean("f", false);
        // Defaults to 1 when the preference has never been saved.
        AppConfig.firstDayOfWeek = app_settings.getInt("g", 1);
        AppConfig.showWidgetLunar = app_settings.getBoolean("h", true);
        
		loadResources(ctx);
	}
	
	public static void loadResources(Context ctx) {
		// Resources are loaded only once
		if (AppConfig.tiangan == null || AppConfig.tiangan.length == 0) {
			// Uses the Resources object here even after its configuration is changed below, so the
			// string arrays come back in the chosen locale.
			Resources res = ctx.getResources();
			Configuration config = res.getConfiguration();
			DisplayMetrics dm = res.getDisplayMetrics();
			
	    	SharedPreferences app_settings = ctx.getSharedPreferences("com.valtevik.sc_preferences", Context.MODE_PRIVATE);      	
	    	AppConfig.languageCode = app_settings.getString("a", "default");
	    	AppConfig.countryCode = app_settings.getString("b", "default");
	    	AppConfig.festivalIndex = app_settings.getInt("c", 0);
	    	
	    	// The stored value "default" means follow the system locale, so the language and
	    	// country are taken from the device.
	    	if (AppConfig.languageCode.equals("default")) {
	    		AppConfig.languageCode = config.locale.getLanguage();
	    		AppConfig.countryCode = config.locale.getCountry();
	    	}
    		// Only Chinese keeps the country, so region resources such as zh-TW and zh-CN can be
    		// chosen. Every other language is set by language alone.
    		if (AppConfig.languageCode.equals("zh")) {
    			config.locale = new Locale(AppConfig.languageCode, AppConfig.countryCode);
    		} else {
   				config.locale = new Locale(AppConfig.languageCode);
    		}
    		
		    // Must run before the getStringArray calls below, or the arrays would load in the old
		    // locale.
		    ctx.getResources().updateConfiguration(config, dm);
		    
			PackageManager pkg_mgr = ctx.getPackageManager();
	        PackageInfo packageInfo;
			try {
				packageInfo = pkg_mgr.getPackageInfo(ctx.getPackageName(), 0);
				AppConfig.versionName = packageInfo.versionName;
				AppConfig.versionCode = packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				// Fallback values in case the package manager cannot find this app's own package.
				AppConfig.versionName = "1.0";
				AppConfig.versionCode = 1;
			}
		    
			AppConfig.tiangan = res.getStringArray(R.array.tiangan);
			AppConfig.dizhi = res.getStringArray(R.array.dizhi);
			AppConfig.dizhiMonth = res.getStringArray(R.array.dizhi_month);
			AppConfig.zodiac = res.getStringArray(R.array.zodiac);
			AppConfig.sectionalTerms = res.getStringArray(R.array.sectionalTerms);
			AppConfig.principleTerms = res.getStringArray(R.array.principleTerms);
			
			AppConfig.lunarString1 = res.getStringArray(R.array.lunarString1);
			AppConfig.lunarString2 = res.getStringArray(R.array.lunarString2);
			AppConfig.weekDayNames = res.getStringArray(R.array.weeks);
			
			// A festival index outside 0 to 3 matches no case, which leaves the three festival
			// arrays unassigned, so they stay null on first load.
			switch (AppConfig.festivalIndex) {
				case 0:
					AppConfig.solarFestivals = res.getStringArray(R.array.sFtv_CN);
			    	AppConfig.lunarFestivals = res.getStringArray(R.array.lFtv_CN);
			    	AppConfig.weekFestivals = res.getStringArray(R.array.wFtv_CN);
					break;
				case 1:
					AppConfig.solarFestivals = res.getStringArray(R.array.sFtv_TW);
			    	AppConfig.lunarFestivals = res.getStringArray(R.array.lFtv_TW);
			    	AppConfig.weekFestivals = res.getStringArray(R.array.wFtv_TW);
					break;
				case 2:
					AppConfig.solarFestivals = res.getStringArray(R.array.sFtv_HK);
			    	AppConfig.lunarFestivals = res.getStringArray(R.array.lFtv_HK);
			    	AppConfig.weekFestivals = res.getStringArray(R.array.wFtv_HK);
					break;
				case 3:
					AppConfig.solarFestivals = res.getStringArray(R.array.sFtv_OTHER);
			    	AppConfig.lunarFestivals = res.getStringArray(R.array.lFtv_OTHER);
			    	AppConfig.weekFestivals = res.getStringArray(R.array.wFtv_OTHER);
					break;
			}
		}
	}
	
}
