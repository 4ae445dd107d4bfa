/*
 * One tick of the send status poll on the UI thread. While the message is pending it shows the
 * progress bar and hides the fail icon. On SUCCESS or FAIL it hides the bar, shows the fail icon
 * only for FAIL, and cancels the timer.
 */
package com.game.hl.activity.chat;

import android.view.View;

import com.easemob.chat.EMMessage;

final class StatusUpdateRunnable implements Runnable {
	private SendStatusTimerTask task;

	StatusUpdateRunnable(SendStatusTimerTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.holder.progressBar.setVisibility(View.VISIBLE);
		task.holder.failIcon.setVisibility(View.GONE);
		if (task.message.status == EMMessage.Status.SUCCESS) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.failIcon.setVisibility(View.GONE);
			task.timer.cancel();
		} else if (task.message.status == EMMessage.Status.FAIL) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.failIcon.setVisibility(View.VISIBLE);
			task.timer.cancel();
		}
	}
}
