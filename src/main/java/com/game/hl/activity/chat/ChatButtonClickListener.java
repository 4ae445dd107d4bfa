/*
 * Click listener that dismisses the chat activity's guide overlay when the view it is attached to
 * is tapped.
 */
package com.game.hl.activity.chat;

import android.view.View;
import android.view.View.OnClickListener;

final class ChatButtonClickListener implements OnClickListener {

	private ChatActivity activity;

	ChatButtonClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideGuide();
	}
}
