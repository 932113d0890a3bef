/*
 * Passes each new value of a local preference to the local settings fragment. It then returns
 * true, so the preference framework always accepts and stores the change.
 */
package com.valtevik.lunarcalendar.preference;

import android.preference.Preference;

class SettingsChangeListener
	implements Preference.OnPreferenceChangeListener
{

	SettingsChangeListener(SettingsActivity.LocalPreferenceFragment localpreferencefragment)
	{
		super();
		fragment = localpreferencefragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object obj)
	{
		fragment.onLocalSettingChanged(obj);
		return true;
	}

	final SettingsActivity.LocalPreferenceFragment fragment;
}
