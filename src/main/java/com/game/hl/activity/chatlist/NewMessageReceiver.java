/*
 * Forwards each new-message broadcast to the chat-list fragment, along with the sender id from the
 * chatUid extra; that id is null when the extra is absent.
 */
package com.game.hl.activity.chatlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NewMessageReceiver extends BroadcastReceiver {
	private ChatListFragment fragment;

	NewMessageReceiver(ChatListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String UserId = intent.getStringExtra("chatUid");

		fragment.onNewMessage(UserId);
	}

}
