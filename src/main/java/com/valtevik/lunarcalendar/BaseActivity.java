package com.valtevik.lunarcalendar;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

/** The older version's base of its screens (CalendarActivity): a Sherlock activity that holds its action bar. */
public class BaseActivity extends SherlockActivity {

	protected ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getSupportActionBar();
	}
}
