/*
 * Stand-in for ActionBarSherlock 4.4.0's Menu: the members CalendarActivity calls, handed on to the
 * platform menu.
 */
package com.actionbarsherlock.view;

public class Menu {

	private final android.view.Menu menu;

	public Menu(android.view.Menu menu) {
		this.menu = menu;
	}

	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		return new MenuItem(menu.add(groupId, itemId, order, title));
	}

	public SubMenu addSubMenu(int titleRes) {
		return new SubMenu(menu.addSubMenu(titleRes));
	}
}
