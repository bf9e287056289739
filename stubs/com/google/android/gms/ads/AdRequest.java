// Stand-in for the ads SDK's AdRequest (no ad server here): an empty request, built by Builder.a().
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest a() {
			return new AdRequest();
		}
	}
}
