/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.util;

public class DateUtils {
	/** Two message times close enough (under 30 s apart) to share one time header. */
	public static boolean isCloseEnough(long time1, long time2) {
		return Math.abs(time1 - time2) < 30000;
	}
}
