// Stand-in for the push service's agent (no push server here): sends and receives nothing.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
	private static final PushAgent agent = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return agent;
	}

	public void enable() {
	}

	public void onAppStart() {
	}

	public void setPushIntentServiceClass(Class serviceClass) {
	}
}
