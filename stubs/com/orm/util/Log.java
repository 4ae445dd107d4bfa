// Replacement for this project: the com.orm ORM's log helper, writing to android.util.Log.
package com.orm.util;

public final class Log {
	private Log() {
	}

	public static int d(String tag, String msg) {
		return android.util.Log.d(tag, msg);
	}
}
