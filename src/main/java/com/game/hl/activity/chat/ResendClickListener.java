package com.game.hl.activity.chat;

import android.view.View;

/**
 * Same delegate as ReplyClickListener; both route through handleViewClick.
 */
final class ResendClickListener implements View.OnClickListener {
	private ChatAdapter adapter;

	ResendClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		adapter.handleViewClick(view);
	}
}
