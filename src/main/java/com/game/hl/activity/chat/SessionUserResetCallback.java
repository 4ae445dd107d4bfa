/*
 * Reloads the activity's chat session user. The current session is cleared as the load starts, and
 * the user is replaced only if the load reports a change. Otherwise the session stays null.
 */
package com.game.hl.activity.chat;

import com.game.hl.callback.ValueCallback;
import com.game.hl.database.ChatSessionUser;

final class SessionUserResetCallback implements ValueCallback {

	private ChatActivity activity;

	SessionUserResetCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.chatSessionUser.session = null;
	}

	@Override
	public void onResult(Object result, Boolean updated) {
		if (updated) {
			activity.chatSessionUser = (ChatSessionUser) result;
		} else {
			activity.chatSessionUser.session = null;
		}
	}

}
