package com.game.hl.activity.chat;

import com.game.hl.callback.StateListener;
import com.game.hl.callback.ValueCallback;
import com.game.hl.database.ChatSessionUser;

/**
 * onStart reports a stop to the listener. onResult swaps the session user only when updated,
 * otherwise clears its session, and then always runs checkSessionState.
 */
final class SessionUserLoadCallback implements ValueCallback {

	private ChatActivity activity;
	private StateListener callback;

	SessionUserLoadCallback(ChatActivity activity, StateListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		callback.onStop();
	}

	@Override
	public void onResult(Object result, Boolean updated) {
		if (updated) {
			activity.chatSessionUser = (ChatSessionUser) result;
			activity.chatObject.loadFromSession(activity.chatSessionUser.session);
		} else {
			// This branch needs an existing chatSessionUser and does not create one.
			activity.chatSessionUser.session = null;
		}
		activity.checkSessionState(callback);
	}
}
