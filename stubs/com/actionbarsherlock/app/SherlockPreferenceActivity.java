/*
 * Stand-in for ActionBarSherlock 4.4.0's SherlockPreferenceActivity (the real library's resources clash
 * with AppCompat's under aapt2). A PreferenceActivity over the platform action bar, with only what
 * Preferences calls: getSupportActionBar() and onOptionsItemSelected(com.actionbarsherlock.view.MenuItem).
 */
package com.actionbarsherlock.app;

import android.preference.PreferenceActivity;

public abstract class SherlockPreferenceActivity extends PreferenceActivity {

	private ActionBar actionBar;

	public ActionBar getSupportActionBar() {
		if (actionBar == null) {
			actionBar = new ActionBar(getActionBar());
		}
		return actionBar;
	}

	@Override
	public final boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(new com.actionbarsherlock.view.MenuItem(item)) || super.onOptionsItemSelected(item);
	}

	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		return false;
	}
}
