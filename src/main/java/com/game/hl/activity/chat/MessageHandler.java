/*
 * Handler that does three kinds of work on the chat adapter, chosen by what: 0 reloads the message
 * array from the conversation and redraws the list, 1 scrolls to the last message, and 2 scrolls
 * to the position given in arg1. Other codes are ignored.
 */
package com.game.hl.activity.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.easemob.chat.EMMessage;

final class MessageHandler extends Handler {
	private ChatAdapter adapter;

	MessageHandler(ChatAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			adapter.messages = adapter.conversation.getAllMessages().toArray(
					new EMMessage[adapter.conversation.getAllMessages().size()]);
			for (int i = 0; i < adapter.messages.length; i++) {
				adapter.conversation.getMessage(i);
			}
			adapter.notifyDataSetChanged();
			break;
		case 1:
			ListView messageList = adapter.activity.getMessageList();
			// Skipped for an empty list, where length - 1 would be -1.
			if(adapter.messages.length > 0 ) {
				messageList.setSelection(adapter.messages.length - 1);
			} 
			break;
		case 2:
			int position = message.arg1;
			adapter.activity.getMessageList().setSelection(position);
			break;
		default:
			break;
		}
	}
}
