package com.game.hl.activity.chat;

import android.view.View;

/**
 * Same delegate as ReplyClickListener; both route through ChatAdapter.showUserInfo.
 */
final class ResendClickListener implements View.OnClickListener {
	private ChatAdapter adapter;

	ResendClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		ChatAdapter.showUserInfo(adapter, view);
	}
}
