// Plain stand-in for this project: Umeng app update check. There is no update service, so
// update() always answers "no update" (status 1) to the listener set at that time, posted to the
// main looper (the app sets its listener right after calling update()).
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {
	public static final int STATUS_NO_UPDATE = 1;
	private static UmengUpdateListener updateListener;

	private UmengUpdateAgent() {
	}

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = updateListener;
				if (listener != null) {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
