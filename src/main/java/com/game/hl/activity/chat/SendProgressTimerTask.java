/*
 * Timer task that polls a message's send progress. Each run posts a ProgressUpdateRunnable to the
 * UI thread, which reads this task's holder, message and timer, and cancels the timer at a final
 * status.
 */
package com.game.hl.activity.chat;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class SendProgressTimerTask extends TimerTask {
	final ChatAdapter adapter;
	final ChatMessageViewHolder holder;
	final EMMessage message;
	final Timer timer;

	SendProgressTimerTask(ChatAdapter adapter, ChatMessageViewHolder holder, EMMessage message, Timer timer) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public final void run() {
		adapter.activity.runOnUiThread(new ProgressUpdateRunnable(this));
	}
}
