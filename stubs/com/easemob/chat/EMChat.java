/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

/** The SDK's start: its context, debug log and automatic login of the last user. */
public class EMChat {
	private static final EMChat instance = new EMChat();
	Context context;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
		PathUtil.getInstance().init(this.context);
	}

	public void setDebugMode(boolean debug) {
		EMLog.debugMode = debug;
	}

	/** On: the user who was logged in when the app last ran (and did not log out) is logged in again now. */
	public void setAutoLogin(boolean autoLogin) {
		if (autoLogin)
			EMChatManager.getInstance().autoLogin();
	}

	/**
	 * The real SDK holds events back until the app says its UI is ready; this replacement delivers each event
	 * to the listeners as it comes (the app posts UI work itself), so there is nothing to release here.
	 */
	public void setAppInited() {
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
