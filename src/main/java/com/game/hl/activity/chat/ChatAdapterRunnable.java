/*
 * Wraps a refresh of the chat activity's message adapter as a Runnable, so the refresh can be
 * handed to anything that runs tasks.
 */
package com.game.hl.activity.chat;

final class ChatAdapterRunnable implements Runnable {

	private ChatActivity activity;

	ChatAdapterRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageAdapter.refresh();
	}
}
