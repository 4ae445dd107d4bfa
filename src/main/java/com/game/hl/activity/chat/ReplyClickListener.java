package com.game.hl.activity.chat;

import android.view.View;

/**
 * All handling is in the adapter's shared showUserInfo.
 */
final class ReplyClickListener implements View.OnClickListener {
	private ChatAdapter adapter;

	ReplyClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		ChatAdapter.showUserInfo(adapter, view);
	}
}
