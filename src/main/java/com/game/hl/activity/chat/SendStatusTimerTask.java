/*
 * Same polling without percent text: each run posts a StatusUpdateRunnable to the UI thread, which
 * cancels the timer held here once the message succeeds or fails.
 */
package com.game.hl.activity.chat;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class SendStatusTimerTask extends TimerTask {
	private ChatAdapter adapter;
	final ChatMessageViewHolder holder;
	final EMMessage message;
	final Timer timer;

	SendStatusTimerTask(ChatAdapter adapter, ChatMessageViewHolder holder, EMMessage message, Timer timer) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public final void run() {
		adapter.activity.runOnUiThread(new StatusUpdateRunnable(this));
	}
}
