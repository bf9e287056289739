// Stand-in for the push service's agent (no push server here): keeps what it is given and sends
// nothing. a(Context) gives the one agent, a() enables push, h() reports the app's start and
// a(Class) takes the service that push messages are delivered to.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
	private static PushAgent agent;
	private boolean enabled;
	private boolean started;
	private Class serviceClass;

	private PushAgent() {
	}

	public static synchronized PushAgent a(Context context) {
		if (agent == null)
			agent = new PushAgent();
		return agent;
	}

	public void a() {
		enabled = true;
	}

	public void h() {
		started = true;
	}

	public void a(Class serviceClass) {
		this.serviceClass = serviceClass;
	}
}
