/*
 * Runnable that calls refreshAll on the chat activity's message adapter, so a full adapter refresh
 * can be handed off as a task.
 */
package com.game.hl.activity.chat;

final class ChatPanelRefreshRunnable implements Runnable {

	private ChatActivity activity;

	ChatPanelRefreshRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageAdapter.refreshAll();
	}
}
