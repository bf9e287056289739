/*
 * String resource identifiers kept as plain int constants outside the generated R class.
 */
package com.seldefen.resources;

public final class StringIds {
	public static final int app_helper_name = 2131230746;
	public static final int exit = 2131230749;
	public static final int more_app = 2131230747;
	public static final int notification_start = 2131230750;
	public static final int rate = 2131230748;

}
