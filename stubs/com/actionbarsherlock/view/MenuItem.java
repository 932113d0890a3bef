/*
 * Stand-in for ActionBarSherlock 4.4.0's MenuItem: the members Preferences and CalendarActivity call,
 * handed on to the platform menu item.
 */
package com.actionbarsherlock.view;

public class MenuItem {

	public static final int SHOW_AS_ACTION_IF_ROOM = android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM;
	public static final int SHOW_AS_ACTION_ALWAYS = android.view.MenuItem.SHOW_AS_ACTION_ALWAYS;

	private final android.view.MenuItem item;

	public MenuItem(android.view.MenuItem item) {
		this.item = item;
	}

	public int getItemId() {
		return item.getItemId();
	}

	public void setShowAsAction(int actionEnum) {
		item.setShowAsAction(actionEnum);
	}

	public MenuItem setIcon(int iconRes) {
		item.setIcon(iconRes);
		return this;
	}
}
