package com.game.hl.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

final class RemoveOnFailCallBack implements EMCallBack {
	private EMConversation conversation;
	private EMMessage message;

	RemoveOnFailCallBack(EMConversation conversation, EMMessage message) {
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
