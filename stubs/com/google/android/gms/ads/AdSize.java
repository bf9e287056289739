// Stand-in for the ads SDK's AdSize (no ad server here): a is the banner size.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize a = new AdSize();
}
