// Stand-in for the analytics service's settings (no analytics server here): keeps the app key
// (a) and the channel (b), and sends nothing.
package com.umeng.analytics;

public final class AnalyticsConfig {
	private static String appKey;
	private static String channel;

	public static void a(String key) {
		appKey = key;
	}

	public static void b(String name) {
		channel = name;
	}
}
