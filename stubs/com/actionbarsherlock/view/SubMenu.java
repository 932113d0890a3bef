/*
 * Stand-in for ActionBarSherlock 4.4.0's SubMenu: a Menu whose item opens it, for CalendarActivity,
 * handed on to the platform submenu.
 */
package com.actionbarsherlock.view;

public class SubMenu extends Menu {

	private final android.view.SubMenu subMenu;

	public SubMenu(android.view.SubMenu subMenu) {
		super(subMenu);
		this.subMenu = subMenu;
	}

	public MenuItem getItem() {
		return new MenuItem(subMenu.getItem());
	}
}
