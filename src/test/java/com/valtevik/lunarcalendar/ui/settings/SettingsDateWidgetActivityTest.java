/*
 * Drives the date-widget settings screen under Robolectric through the FestivalScreens rule, and
 * reuses the colour-picking, panel-colour, preference and widget-update helpers from the
 * calendar-widget settings test. The one test changes the text colour, the text size and the
 * solar-date visibility in turn, and checks the live preview after each change. It then saves
 * through the menu and checks the three stored values, the widget update request and that the
 * screen finishes.
 */
package com.valtevik.lunarcalendar.ui.settings;

import static com.valtevik.lunarcalendar.ui.settings.SettingsCalendarWidgetActivityTest.assertWidgetsAskedToUpdate;
import static com.valtevik.lunarcalendar.ui.settings.SettingsCalendarWidgetActivityTest.panelColour;
import static com.valtevik.lunarcalendar.ui.settings.SettingsCalendarWidgetActivityTest.pickColour;
import static com.valtevik.lunarcalendar.ui.settings.SettingsCalendarWidgetActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.moon.LunarDate;
import com.valtevik.lunarcalendar.ui.festival.FestivalScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsDateWidgetActivityTest {
	@Rule
	public final FestivalScreens screens = new FestivalScreens();

	@Test
	public void colourTextSizeAndHiddenSolarDateChangeThePreviewAndSaveStoresThem() {
		SettingsDateWidgetActivity activity = screens.start(SettingsDateWidgetActivity.class, null);
		TextView solar = activity.findViewById(R.id.tv_solar_date);
		TextView lunar = activity.findViewById(R.id.tv_lunar_date);
		// The expected lunar text is built from the current clock, so the assertion holds on any
		// day; it is the lunar month and day joined by one space.
		LunarDate today = new LunarDate(System.currentTimeMillis());
		assertEquals(today.getLunarMonth() + " " + today.getLunarDay(), lunar.getText().toString());
		assertEquals(22f, lunar.getTextSize(), 0f);
		assertEquals(activity.getColor(R.color.sand), background(activity));

		pickColour(activity, R.id.row_text_color, Color.BLACK);
		assertEquals(Color.BLACK, panelColour(activity, R.id.panel_text_color));
		assertEquals(Color.BLACK, lunar.getCurrentTextColor());
		// Picking black text also swaps the preview background from sand to the cpv_grey colour.
		assertEquals(activity.getColor(R.color.cpv_grey), background(activity));

		((SeekBar) activity.findViewById(R.id.seek_bar_text_size)).setProgress(6);
		// Progress 6 gives 26 on both date lines, up from the starting 22.
		assertEquals(26f, lunar.getTextSize(), 0f);
		assertEquals(26f, solar.getTextSize(), 0f);

		activity.findViewById(R.id.row_hide_solar_date).performClick();
		assertEquals(View.GONE, solar.getVisibility());

		// Save writes the colour under w_ds_a, the size under w_ds_b and the hidden flag under
		// w_ds_c; the defaults 0 and false make a key that was not written fail these checks.
		shadowOf(activity).clickMenuItem(R.id.menu_settings_save);
		assertEquals(Color.BLACK, prefs().getInt("w_ds_a", 0));
		assertEquals(26, prefs().getInt("w_ds_b", 0));
		assertTrue(prefs().getBoolean("w_ds_c", false));
		assertWidgetsAskedToUpdate();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Throws ClassCastException if the preview background is anything other than a plain
	 * ColorDrawable.
	 */
	private static int background(SettingsDateWidgetActivity activity) {
		return ((ColorDrawable) activity.findViewById(R.id.layout_preview).getBackground()).getColor();
	}
}
