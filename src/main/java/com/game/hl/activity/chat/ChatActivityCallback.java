/*
 * Wraps another StateListener and forwards each of the three lifecycle events to it unchanged; on
 * pause it also asks the chat activity to request chat status, after the wrapped listener has run.
 */
package com.game.hl.activity.chat;

import com.game.hl.callback.StateListener;

final class ChatActivityCallback implements StateListener {
	private ChatActivity chatActivity;
	private StateListener callback;

	ChatActivityCallback(ChatActivity chatActivity, StateListener callback) {
		this.chatActivity = chatActivity;
		this.callback = callback;
	}

	@Override
	public final void onStart() {
		callback.onStart();
	}

	@Override
	public final void onPause() {
		callback.onPause();
		chatActivity.requestChatStatus();
	}

	@Override
	public final void onStop() {
		callback.onStop();
	}
}
