package com.game.hl.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * A tip is worded for its receiver, so the sender's copy leaves the conversation whether the send
 * succeeds or fails.
 */
final class RemoveLocalCopyCallBack implements EMCallBack {
	private EMConversation conversation;
	private EMMessage message;

	RemoveLocalCopyCallBack(EMConversation conversation, EMMessage message) {
		this.conversation = conversation;
		this.message = message;
	}

	@Override
	public void onError(int arg0, String arg1) {
		conversation.removeMessage(message.getMsgId());
	}

	@Override
	public void onProgress(int arg0, String arg1) {
	}

	@Override
	public void onSuccess() {
		conversation.removeMessage(message.getMsgId());
	}

}
