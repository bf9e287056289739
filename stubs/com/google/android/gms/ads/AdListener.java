// Stand-in for the ads SDK's AdListener (no ad server here): a() is the callback, called when an
// ad closes; since no ad ever loads or shows here, nothing calls it.
package com.google.android.gms.ads;

public class AdListener {
	public void a() {
	}
}
