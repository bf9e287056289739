/*
 * Immutable value; its package-private fields are read directly by the adapter, the click listener
 * and the tests.
 */
package com.seldefen.rate;

/**
 * One app in RateDialog's grid: its title, its store package name and its icon drawable id.
 */
public class AppItem {
	final String title;
	final String packageName;
	final int iconId;

	public AppItem(String title, String packageName, int iconId) {
		this.title = title;
		this.packageName = packageName;
		this.iconId = iconId;
	}
}
