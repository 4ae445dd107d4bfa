package com.game.hl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Facts about this app's process and package.
 */
public class AppUtils {

	private static List<ActivityManager.RunningAppProcessInfo> processes(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return am == null ? null : am.getRunningAppProcesses();
	}

	/** Name of the current process (the package name in the main process), or null. */
	public static String getAppName(Context context) {
		List<ActivityManager.RunningAppProcessInfo> list = processes(context);
		if (list != null) {
			int pid = android.os.Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : list) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/** True while this app's process is in the foreground. */
	public static boolean isAppRunning(Context context) {
		List<ActivityManager.RunningAppProcessInfo> list = processes(context);
		if (list != null) {
			String pkg = context.getPackageName();
			for (ActivityManager.RunningAppProcessInfo info : list) {
				if (pkg.equals(info.processName)) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
