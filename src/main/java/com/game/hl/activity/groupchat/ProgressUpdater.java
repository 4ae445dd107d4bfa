/*
 * On the UI thread, shows the progress bar, then settles the row once the message ends: SUCCESS
 * hides both indicators, FAIL shows the fail icon, and either cancels the timer. Any other status
 * leaves progress showing, so polling continues.
 */
package com.game.hl.activity.groupchat;

import android.view.View;

import com.easemob.chat.EMMessage.Status;

final class ProgressUpdater implements Runnable {
	private MessageProgressTask task;
	ProgressUpdater(MessageProgressTask task) {
		this.task = task;
	}
	@Override
	public final void run() {
		task.holder.progressBar.setVisibility(View.VISIBLE);
		task.holder.failImage.setVisibility(View.GONE);
		if (task.message.status == Status.SUCCESS) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.failImage.setVisibility(View.GONE);
			task.timer.cancel();
		} else if (task.message.status == Status.FAIL) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.failImage.setVisibility(View.VISIBLE);
			task.timer.cancel();
		}
	}
}
