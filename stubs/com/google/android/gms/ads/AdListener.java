// Stand-in for the ads SDK's AdListener (no ad server here).
package com.google.android.gms.ads;

public class AdListener {
	public void onAdClosed() {
	}
}
