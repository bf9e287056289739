// Stand-in for the ads SDK's AdListener (no ad server here): a() is called when an ad closes.
package com.google.android.gms.ads;

public class AdListener {
	public void a() {
	}
}
