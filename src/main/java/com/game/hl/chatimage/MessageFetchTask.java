/*
 * Runnable started by ChatImageTask to fetch a failed image message again through EMChatManager.
 */
package com.game.hl.chatimage;

import com.easemob.chat.EMChatManager;

final class MessageFetchTask implements Runnable {
	private ChatImageTask task;
	MessageFetchTask(ChatImageTask task){
		this.task = task;
	}
	@Override
	public void run() {
		EMChatManager.getInstance().asyncFetchMessage(task.message);
	}

}
