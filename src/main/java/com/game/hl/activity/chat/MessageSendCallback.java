package com.game.hl.activity.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.game.hl.chat.ChatMessageSender;

/**
 * Success and error take the same path: the row's send status is updated, then the message goes
 * to importRelayMessage whatever the outcome. Progress is ignored.
 */
final class MessageSendCallback implements EMCallBack {
	private ChatAdapter adapter;
	private EMMessage message;
	private ChatMessageViewHolder holder;

	MessageSendCallback(ChatAdapter adapter, EMMessage message,
			ChatMessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public final void onError(int code, String error) {
		ChatAdapter.runSendStatusUpdate(adapter, message, holder);
		ChatMessageSender.getInstance().importRelayMessage(message);
	}

	@Override
	public final void onProgress(int progress, String status) {
	}

	@Override
	public final void onSuccess() {
		ChatAdapter.runSendStatusUpdate(adapter, message, holder);
		ChatMessageSender.getInstance().importRelayMessage(message);
	}
}
