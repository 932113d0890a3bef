/*
 * Stand-in for ActionBarSherlock 4.4.0's ActionBar: the members Preferences and CalendarActivity call,
 * handed on to the platform action bar.
 */
package com.actionbarsherlock.app;

public class ActionBar {

	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		actionBar.setHomeButtonEnabled(enabled);
	}

	public void setTitle(CharSequence title) {
		actionBar.setTitle(title);
	}
}
