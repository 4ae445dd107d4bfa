/*
 * Click listener that asks the chat activity for the current chat status when the title is tapped.
 */
package com.game.hl.activity.chat;

import android.view.View;
import android.view.View.OnClickListener;

final class ChatTitleClickListener implements OnClickListener {

	private ChatActivity activity;

	ChatTitleClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestChatStatus();
	}
}
