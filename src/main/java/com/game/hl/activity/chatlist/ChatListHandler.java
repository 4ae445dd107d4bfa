/*
 * Performs the chat-list reload for message 0. It replaces the adapter's conversations with the
 * message manager's current list, redraws, and shows the empty view when that list has no entries.
 */
package com.game.hl.activity.chatlist;

import android.os.Handler;
import android.os.Message;

import com.game.hl.chat.MessageManager;

final class ChatListHandler extends Handler {
	private ChatListAdapter adapter;

	ChatListHandler(ChatListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (adapter.conversations != null)
				adapter.conversations.clear();
			MessageManager.getInstance();
			adapter.conversations = MessageManager.getConversationList();
			adapter.notifyDataSetChanged();
			if (adapter.conversations.size() > 0) {
				adapter.fragment.setEmptyVisible(false);
			} else {
				adapter.fragment.setEmptyVisible(true);
			}
			break;
		}
	}
}
