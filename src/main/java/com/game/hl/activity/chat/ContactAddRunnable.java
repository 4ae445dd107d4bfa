/*
 * Runnable that registers the captured conversation id as a contact through MesDBContacManager,
 * letting the database write be handed off as a task.
 */
package com.game.hl.activity.chat;

import com.game.hl.database.MesDBContacManager;

final class ContactAddRunnable implements Runnable {

	private String converseId;

	ContactAddRunnable(String converseId) {
		this.converseId = converseId;
	}

	@Override
	public void run() {
		MesDBContacManager.getInstance().addContactWithConverionId(
				converseId);
	}
}
