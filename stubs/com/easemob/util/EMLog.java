/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.util;

import android.util.Log;

/** The SDK's log: written only in debug mode (EMChat.setDebugMode). */
public class EMLog {
	public static boolean debugMode;

	public static void d(String tag, String message) {
		if (debugMode)
			Log.d(tag, message);
	}

	public static void i(String tag, String message) {
		if (debugMode)
			Log.i(tag, message);
	}
}
