/*
 * Hands a color row's view to the settings fragment's initColorView, which does all the painting,
 * using the fragment reference fixed at construction.
 */
package com.valtevik.lunarcalendar.preference;

import android.view.View;

class ColorOneInitializer
	implements ColorViewPainter
{

	ColorOneInitializer(SettingsActivity.WidgetPreferenceFragment widgetpreferencefragment)
	{
		super();
		fragment = widgetpreferencefragment;
	}

	@Override
	public void updateView(View view)
	{
		fragment.initColorView(view);
	}

	final SettingsActivity.WidgetPreferenceFragment fragment;
}
