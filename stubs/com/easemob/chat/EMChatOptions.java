/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.chat;

/**
 * Settings of the SDK's own message notifications. This replacement posts no notifications of its own
 * (the app builds them), so the settings are only kept; useSpeaker is read by the app.
 */
public class EMChatOptions {
	private boolean notifyBySoundAndVibrate = true;
	private boolean noticedByVibrate = true;
	private boolean noticedBySound = true;
	private boolean useSpeaker = true;
	private boolean showNotificationInBackground = true;
	private OnMessageNotifyListener notifyListener;
	private OnNotificationClickListener notificationClickListener;

	public void setNotifyBySoundAndVibrate(boolean value) {
		notifyBySoundAndVibrate = value;
	}

	public void setNoticedByVibrate(boolean value) {
		noticedByVibrate = value;
	}

	public void setNoticeBySound(boolean value) {
		noticedBySound = value;
	}

	public void setUseSpeaker(boolean value) {
		useSpeaker = value;
	}

	public boolean getUseSpeaker() {
		return useSpeaker;
	}

	public void setShowNotificationInBackgroud(boolean value) {
		showNotificationInBackground = value;
	}

	public void setNotifyText(OnMessageNotifyListener listener) {
		notifyListener = listener;
	}

	public void setOnNotificationClickListener(OnNotificationClickListener listener) {
		notificationClickListener = listener;
	}
}
