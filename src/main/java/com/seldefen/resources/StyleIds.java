/*
 * Style resource identifiers; RateDialog passes MyDialog to the Dialog constructor as its theme.
 */
package com.seldefen.resources;

public final class StyleIds {
	public static final int AppBaseTheme = 2131361792;
	public static final int AppTheme = 2131361793;
	public static final int MyDialog = 2131361794;

}
