/*
 * Stand-in for ActionBarSherlock 4.4.0's SherlockActivity: an Activity over the platform action bar,
 * with only what CalendarActivity (through BaseActivity) calls: getSupportActionBar(), and its
 * onCreateOptionsMenu / onOptionsItemSelected with the Sherlock menu types.
 */
package com.actionbarsherlock.app;

import android.app.Activity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public abstract class SherlockActivity extends Activity {

	private ActionBar actionBar;

	public ActionBar getSupportActionBar() {
		if (actionBar == null) {
			actionBar = new ActionBar(getActionBar());
		}
		return actionBar;
	}

	@Override
	public final boolean onCreateOptionsMenu(android.view.Menu menu) {
		return onCreateOptionsMenu(new Menu(menu));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public final boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(new MenuItem(item)) || super.onOptionsItemSelected(item);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
