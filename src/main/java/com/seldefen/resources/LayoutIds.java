/*
 * Layout resource identifiers; RateDialog uses rate_dialog as its content view.
 */
package com.seldefen.resources;

public final class LayoutIds {
	public static final int notification_bar = 2130903042;
	public static final int rate_dialog = 2130903043;
	public static final int rate_dialog_item = 2130903044;

}
