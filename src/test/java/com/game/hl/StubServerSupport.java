package com.game.hl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub API server once, points the app's API setting at it, and waits for answers on the main looper. */
public final class StubServerSupport {
	private StubServerSupport() {
	}

	public static synchronized StubServer server() {
		if (StubServer.get() == null) {
			try {
				StubServer.start(0);
				// The host's org.apache.http (httpclient 4.3.6, standing in for the platform's) has a proxy-auth
				// interceptor and a user-token handler that read the connection from async-http's shared context: under
				// concurrent requests they read another request's released connection and fail this one ("Connection
				// has been shut down"). No proxy, client certificate or NTLM is used here.
				org.apache.http.impl.client.DefaultHttpClient http = (org.apache.http.impl.client.DefaultHttpClient) appClient().getHttpClient();
				http.removeRequestInterceptorByClass(org.apache.http.client.protocol.RequestProxyAuthentication.class);
				http.setUserTokenHandler(context -> null);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("hl.api.base", StubServer.get().baseUrl());
		return StubServer.get();
	}

	private static com.loopj.android.http.AsyncHttpClient appClient() {
		return org.robolectric.util.ReflectionHelpers.getStaticField(com.game.hl.chatpay.ApiHttpClient.class, "client");
	}

	/** Whether none of the app's API requests is on its way (the answers of those done wait on the main looper). */
	public static boolean requestsDone() {
		return ((java.util.concurrent.ThreadPoolExecutor) appClient().getThreadPool()).getActiveCount() == 0;
	}

	/**
	 * Runs the main looper's work until the condition holds (HTTP answers land there), for at most ten seconds. The
	 * looper's clock moves with the wait, as on a phone, so the app's delayed posts run too.
	 */
	public static boolean idleUntil(BooleanSupplier condition) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}
}
