/*
 * Tracks sending an image message and mirrors it on the row: progress updates the percent text,
 * success hides the indicators, and failure shows the fail icon and a toast. All view work goes
 * through runOnUiThread.
 */
package com.game.hl.activity.chat;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.game.hl.chat.ChatMessageSender;

final class ImageSendCallback implements EMCallBack {
	final ChatAdapter adapter;
	private EMMessage message;
	final ChatMessageViewHolder holder;

	ImageSendCallback(ChatAdapter adapter, EMMessage message,
			ChatMessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public final void onError(int code, String error) {
		adapter.activity.runOnUiThread(new ShowSendFailRunnable(this));
		// The message goes to importRelayMessage on both error and success, after the UI update
		// has been posted.
		ChatMessageSender.getInstance().importRelayMessage(message);
	}

	@Override
	public final void onProgress(int progress, String status) {
		adapter.activity.runOnUiThread(new UpdatePercentRunnable(this, progress));
	}

	@Override
	public final void onSuccess() {
		Log.d("msg", "send image message successfully" + ((ImageMessageBody) message.getBody()).getRemoteUrl());
		adapter.activity.runOnUiThread(new HideSendingRunnable(this));
		ChatMessageSender.getInstance().importRelayMessage(message);
	}
}
