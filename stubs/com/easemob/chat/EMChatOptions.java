/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.chat;

/**
 * Settings of the SDK's own message notifications. This replacement posts no notifications of its own
 * (the app builds them), so only useSpeaker, which the app reads, is kept.
 */
public class EMChatOptions {
	private boolean useSpeaker = true;

	public void setNotifyBySoundAndVibrate(boolean value) {
	}

	public void setNoticedByVibrate(boolean value) {
	}

	public void setNoticeBySound(boolean value) {
	}

	public void setUseSpeaker(boolean value) {
		useSpeaker = value;
	}

	public boolean getUseSpeaker() {
		return useSpeaker;
	}

	public void setShowNotificationInBackgroud(boolean value) {
	}

	public void setNotifyText(OnMessageNotifyListener listener) {
	}

	public void setOnNotificationClickListener(OnNotificationClickListener listener) {
	}
}
