// Stand-in for the analytics service's session reports (no analytics server here): sends nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
