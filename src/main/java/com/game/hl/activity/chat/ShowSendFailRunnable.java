/*
 * Posted when an image send fails: it hides the progress bar and percent text, shows the row's
 * fail icon, and toasts the send_fail text followed by the connect_failuer_toast text.
 */
package com.game.hl.activity.chat;

import android.view.View;
import android.widget.Toast;

import com.game.hl.R;

final class ShowSendFailRunnable implements Runnable {
	private ImageSendCallback callback;

	ShowSendFailRunnable(ImageSendCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.holder.progressBar.setVisibility(View.GONE);
		callback.holder.progressText.setVisibility(View.GONE);
		callback.holder.failIcon.setVisibility(View.VISIBLE);

		Toast.makeText(
				callback.adapter.activity,
				callback.adapter.activity.getString(R.string.send_fail)
						+ callback.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT)
				.show();
	}
}
