/*
 * Opens the settings screen in a new task for any broadcast it receives, with the extra
 * isConfigChanged set to true.
 */
package com.valtevik.lunarcalendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtevik.lunarcalendar.preference.SettingsActivity;

public class SwitchReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent comIntent = new Intent(context, SettingsActivity.class);
		// A receiver's context is not an activity, so starting an activity from it needs this
		// flag.
		comIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		comIntent.putExtra("isConfigChanged", true);
		context.startActivity(comIntent);
	}

}
