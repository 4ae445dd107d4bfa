/*
 * Callback for the question fetch that startFunGame starts when no questions are stored. Both
 * outcomes dismiss the progress HUD shown before the fetch, and only a successful finish goes on
 * to send a question.
 */
package com.game.hl.activity.chat;

import com.game.hl.callback.SimpleCallback;

final class GameIssueCallback implements SimpleCallback{
	
	private ChatGameHelper helper;

	GameIssueCallback(ChatGameHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onFailure() {
		helper.activity.dissmisProgressHUD();
	}
	@Override
	public void onFinish(Object result) {
		helper.activity.dissmisProgressHUD();
		// The fetched result itself is ignored. sendRandomIssue reads the questions back from the
		// local Issue table.
		helper.sendRandomIssue();
	}
	
}
