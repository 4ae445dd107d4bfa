/*
 * Implements StateListener, using onStart and onPause as the two outcomes of the chat-entry
 * decision that ChatInfoFetchCallback makes; onStop does nothing.
 */
package com.game.hl.chatpay;

import android.content.Intent;

import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.activity.servant.PayMoneyActivity;
import com.game.hl.callback.StateListener;
import com.game.hl.database.ChatSessionUser;
import com.game.hl.database.DBChatSession;

// Opens the chat for the session, or the payment screen when it has to be paid first
final class ChatEntryHandler implements StateListener {
	
	private ChatSessionUser user;
	private ChatLauncher launcher;
	private String uid;
	
	ChatEntryHandler(ChatLauncher launcher, ChatSessionUser user, String uid) {
		this.launcher = launcher;
		this.user = user;
		this.uid = uid;
	}
	
	@Override
	public final void onStart() {
		DBChatSession session = user.session;
		// Opens the chat screen from the stored session, keyed by the other user's uid.
		ChatActivity.startBySession(launcher.activity, uid, session);
	}

	@Override
	public final void onPause() {
		Intent intent = new Intent();
		intent.setClass(launcher.activity, PayMoneyActivity.class);
		intent.putExtra("chatUid", uid);
		// Request code 1000 is the code that ChatLauncher.handlePayResult checks, so the payment
		// screen's result is handled there.
		launcher.activity.startActivityForResult(intent, 1000);
	}

	@Override
	public final void onStop() {
	}
}
