package com.valtevik.lunarcalendar.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.ui.about.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** What every Kotlin screen gets from BaseActivity and LocaleActivity, seen through the About screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@After
	public void dayAgain() {
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
	}

	@Test
	public void nightModeTakesTheNightThemeWithItsColourOnBothBars() {
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(R.style.AppTheme_Night, about.getNightTheme());
		int night = about.getColor(R.color.toolbar_night);
		assertEquals(night, about.getWindow().getStatusBarColor());
		assertEquals(night, about.getWindow().getNavigationBarColor());
	}

	@Test
	public void theStoredLanguageIsTheScreensLanguage() {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.valtevik.sc_preferences", Context.MODE_PRIVATE)
				.edit().putString("a", "zh").putString("b", "TW").commit();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(new Locale("zh", "TW"), about.getResources().getConfiguration().getLocales().get(0));
	}
}
