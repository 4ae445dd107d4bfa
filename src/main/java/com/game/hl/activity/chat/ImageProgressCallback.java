/*
 * Listens to an image message's transfer. For an image message, each progress report posts the
 * percent to the row's text on the UI thread. Success posts a runnable that hides the indicators
 * and refreshes the list. Errors are ignored.
 */
package com.game.hl.activity.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class ImageProgressCallback implements EMCallBack {
	final EMMessage message;
	final ChatAdapter adapter;
	final ChatMessageViewHolder holder;

	ImageProgressCallback(ChatAdapter adapter, EMMessage message, ChatMessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public final void onError(int code, String error) {
	}

	@Override
	public final void onProgress(int progress, String status) {
		if (message.getType() == EMMessage.Type.IMAGE) {
			adapter.activity.runOnUiThread(new ProgressTextRunnable(this, progress));
		}
	}

	@Override
	public final void onSuccess() {
		adapter.activity.runOnUiThread(new HideProgressRunnable(this));
	}
}
