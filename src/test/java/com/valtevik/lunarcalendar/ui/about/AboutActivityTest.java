/*
 * Checks that AboutActivity, started through its Navigator from another activity, shows the About
 * title and version, colours the bars in the day theme, and finishes when the toolbar's button is
 * tapped. Robolectric only records the intent a caller starts. The test builds AboutActivity from
 * that recorded intent, so the intent Navigator.start sends is what gets tested.
 */
package com.valtevik.lunarcalendar.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.ui.festival.FestivalScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	@Rule
	public final FestivalScreens screens = new FestivalScreens();

	@Test
	public void startShowsTitleAndVersionInTheDayThemeAndHomeGoesBack() {
		Activity caller = screens.start(Activity.class, null);
		AboutActivity.Navigator.start(caller);
		AboutActivity about = screens.start(AboutActivity.class, shadowOf(caller).getNextStartedActivity());

		Toolbar toolbar = about.findViewById(R.id.layout_toolbar);
		assertEquals("About", toolbar.getTitle().toString());
		assertEquals("V 4.8.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
		assertEquals(about.getColor(R.color.toolbar_day), about.getWindow().getStatusBarColor());
		assertEquals(Color.WHITE, about.getWindow().getNavigationBarColor());

		// The toolbar's navigation button is found by type among its children, and each
		// ImageButton there is clicked.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		assertTrue(about.isFinishing());
	}
}
