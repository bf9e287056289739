// Stand-in for the ads SDK's AdSize (no ad server here).
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
