/*
 * Adapts the StateListener lifecycle to a chat panel button. onStart clears the activity's
 * session-check flag and handles the click for the view given at construction. onPause asks the
 * activity for the chat status, and onStop does nothing.
 */
package com.game.hl.activity.chat;

import android.view.View;

import com.game.hl.callback.StateListener;

final class ChatPanelCallback implements StateListener {

	private ChatActivity activity;
	private View view;

	ChatPanelCallback(ChatActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onPause() {
		activity.requestChatStatus();
	}

	@Override
	public void onStart() {
		activity.needsSessionCheck = false;
		int viewId = view.getId();
		// The panel to open is decided by the id of the view captured when this listener was
		// built, not by whichever view fires later.
		activity.handlePanelClick(viewId);
	}

	@Override
	public void onStop() {}
}
