// Stand-in for the analytics service's settings (no analytics server here): a(app key) and
// b(channel) send nothing.
package com.umeng.analytics;

public final class AnalyticsConfig {
	public static void a(String key) {
	}

	public static void b(String name) {
	}
}
