// Stand-in for the analytics service's session reports (no analytics server here): a(Context) on
// pause and b(Context) on resume send nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
