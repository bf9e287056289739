// Stand-in for the push service's agent (no push server here): sends and receives nothing.
// a() enables push, h() reports the app's start, a(Class) takes the service for messages.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
	private static final PushAgent agent = new PushAgent();

	public static PushAgent a(Context context) {
		return agent;
	}

	public void a() {
	}

	public void h() {
	}

	public void a(Class serviceClass) {
	}
}
