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
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("hl.api.base", StubServer.get().baseUrl());
		return StubServer.get();
	}

	/** Runs the main looper's work until the condition holds (HTTP answers land there), for at most ten seconds. */
	public static boolean idleUntil(BooleanSupplier condition) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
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
