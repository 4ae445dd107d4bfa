package com.game.hl.activity.chat;

import android.view.View;

/**
 * A tap on a chat row's avatar: all handling is in the adapter's shared showUserInfo.
 */
final class AvatarClickListener implements View.OnClickListener {
	private ChatAdapter adapter;

	AvatarClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		ChatAdapter.showUserInfo(adapter, view);
	}
}
