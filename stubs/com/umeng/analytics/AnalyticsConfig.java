// Stand-in for the analytics service's settings (no analytics server here): sends nothing.
package com.umeng.analytics;

public final class AnalyticsConfig {
	public static void setAppkey(String key) {
	}

	public static void setChannel(String name) {
	}
}
