/*
 * Send callback for tip messages: on success with a non-null order id it re-files the sent message
 * through importRelayMessage, and it logs both outcomes.
 */
package com.game.hl.chat;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class RelaySendCallBack implements EMCallBack {
	private EMMessage message;
	/**
	 * Order id from sendTipMessage; null means no re-filing.
	 */
	private String relayUid;

	RelaySendCallBack(String relayUid, EMMessage message) {
		this.relayUid = relayUid;
		this.message = message;
	}

	@Override
	public void onError(int code, String arg1) {
		Log.i("log", "\u53d1\u9001\u5931\u8d25");
	}

	@Override
	public void onProgress(int code, String arg1) {
	}

	@Override
	public void onSuccess() {
		if (relayUid != null)
			ChatMessageSender.getInstance().importRelayMessage(message);
		Log.i("log", "\u53d1\u9001\u6210\u529f");

	}

}
