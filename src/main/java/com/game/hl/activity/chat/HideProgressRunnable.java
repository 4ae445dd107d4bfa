/*
 * Runs on the UI thread when an image transfer succeeds: for image messages it hides the row's
 * progress bar and percent text, and it refreshes the whole list for any message type.
 */
package com.game.hl.activity.chat;

import android.view.View;

import com.easemob.chat.EMMessage;

final class HideProgressRunnable implements Runnable {
	private ImageProgressCallback callback;

	HideProgressRunnable(ImageProgressCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback.message.getType() == EMMessage.Type.IMAGE) {
			callback.holder.progressBar.setVisibility(View.GONE);
			callback.holder.progressText.setVisibility(View.GONE);
		}

		callback.adapter.notifyDataSetChanged();
	}
}
