/*
 * Stand-in for ActionBarSherlock 4.4.0's MenuItem: the member Preferences reads from the platform item.
 */
package com.actionbarsherlock.view;

public interface MenuItem {

	int getItemId();
}
