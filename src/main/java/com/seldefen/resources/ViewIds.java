/*
 * View identifiers for findViewById. RateDialog looks up rate_btn, exit_btn and rateGridView in
 * its layout, so these must match the ids in that layout or the lookups return null.
 */
package com.seldefen.resources;

public final class ViewIds {
	public static final int bottomLayout = 2131165202;
	public static final int exit_btn = 2131165204;
	public static final int img_icon = 2131165197;
	public static final int imageview = 2131165206;
	public static final int layout_left = 2131165205;
	public static final int layout_right = 2131165207;
	public static final int layout_title = 2131165199;
	public static final int rateGridView = 2131165201;
	public static final int rate_btn = 2131165203;
	public static final int text = 2131165198;
	public static final int white_line = 2131165200;

}
