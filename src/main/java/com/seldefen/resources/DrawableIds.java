/*
 * Drawable resource identifiers kept as int constants outside the generated R class. RateDialog
 * passes most of the icon constants to AppItem as grid icons, so each value must match a packaged
 * drawable.
 */
package com.seldefen.resources;

public final class DrawableIds {
	public static final int ic_brokenscreen = 2130837529;
	public static final int ic_push = 2130837535;
	public static final int ic_touchassistant = 2130837537;
	public static final int icon_animalring = 2130837538;
	public static final int icon_animaltranslate = 2130837539;
	public static final int icon_colorfulled = 2130837540;
	public static final int icon_funnyprank = 2130837541;
	public static final int icon_funnyring = 2130837542;
	public static final int icon_phonescreentest = 2130837543;
	public static final int icon_scarycamera = 2130837544;
	public static final int icon_scaryprank = 2130837545;
	public static final int icon_scaryringtones = 2130837546;
	public static final int icon_wifihacker = 2130837547;

}
