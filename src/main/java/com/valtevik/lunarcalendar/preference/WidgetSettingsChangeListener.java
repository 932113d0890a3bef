/*
 * Passes each new value of a widget preference to the widget settings fragment. It then returns
 * true, so the preference framework always accepts and stores the change.
 */
package com.valtevik.lunarcalendar.preference;

import android.preference.Preference;

class WidgetSettingsChangeListener
	implements Preference.OnPreferenceChangeListener
{

	WidgetSettingsChangeListener(SettingsActivity.WidgetPreferenceFragment widgetpreferencefragment)
	{
		super();
		fragment = widgetpreferencefragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object obj)
	{
		fragment.onWidgetSettingChanged(obj);
		return true;
	}

	final SettingsActivity.WidgetPreferenceFragment fragment;
}
