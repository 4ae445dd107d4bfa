package com.game.hl.activity.chat;

/**
 * Hides the bottom bar on the UI thread; command messages arrive on another thread.
 */
final class HideBottomBarRunnable implements Runnable {

	private ChatActivity activity;

	HideBottomBarRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideBottomBar();
	}
}
