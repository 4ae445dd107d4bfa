/*
 * One tick of the send progress poll, run on the UI thread. It shows the bar and the message's
 * current percent. Once the status is SUCCESS or FAIL it hides both and cancels the timer; on
 * failure it also shows the fail icon and a toast.
 */
package com.game.hl.activity.chat;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.game.hl.R;

final class ProgressUpdateRunnable implements Runnable {
	private SendProgressTimerTask task;

	ProgressUpdateRunnable(SendProgressTimerTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.holder.progressBar.setVisibility(View.VISIBLE);
		task.holder.progressText.setVisibility(View.VISIBLE);
		task.holder.progressText.setText(task.message.progress + "%");
		// Any other status leaves the timer running, so the next tick checks again.
		if (task.message.status == EMMessage.Status.SUCCESS) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.progressText.setVisibility(View.GONE);
			task.timer.cancel();
		} else if (task.message.status == EMMessage.Status.FAIL) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.progressText.setVisibility(View.GONE);
			task.holder.failIcon.setVisibility(View.VISIBLE);
			Toast.makeText(task.adapter.activity, task.adapter.activity.getString(R.string.send_fail) + task.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
			task.timer.cancel();
		}
	}
}
