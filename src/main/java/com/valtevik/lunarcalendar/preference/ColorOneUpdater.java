/*
 * Repaints a row's color_view swatch with the fragment's current colorOne. It stores nothing and
 * reads the field each time updateView runs.
 */
package com.valtevik.lunarcalendar.preference;

import android.view.View;
import android.widget.ImageView;

import com.valtevik.lunarcalendar.R;

class ColorOneUpdater
	implements ColorViewPainter
{

	ColorOneUpdater(SettingsActivity.WidgetPreferenceFragment widgetpreferencefragment)
	{
		super();
		fragment = widgetpreferencefragment;
	}

	@Override
	public void updateView(View view)
	{
		((ImageView)view.findViewById(R.id.color_view)).setBackgroundColor(fragment.colorOne);
	}

	final SettingsActivity.WidgetPreferenceFragment fragment;
}
