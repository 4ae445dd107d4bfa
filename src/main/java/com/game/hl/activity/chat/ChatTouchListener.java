/*
 * Touch listener for the chat area that closes the input panels on every touch event and hides the
 * keyboard when a finger lifts.
 */
package com.game.hl.activity.chat;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class ChatTouchListener implements OnTouchListener {

	private ChatActivity activity;

	ChatTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.hideKeyboard();
			activity.onPanelChanged();
		}
		// This runs for down, move and up events alike, while the keyboard is hidden only on
		// ACTION_UP.
		activity.hideAllPanels();
		// Returning false leaves the event unconsumed, so the view's own scrolling and click
		// handling still run.
		return false;
	}
}
