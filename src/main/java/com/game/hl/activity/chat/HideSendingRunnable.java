/*
 * Posted to the UI thread after an image send succeeds; it hides the row's progress bar and
 * percent text.
 */
package com.game.hl.activity.chat;

import android.view.View;

final class HideSendingRunnable implements Runnable {
	private ImageSendCallback callback;

	HideSendingRunnable(ImageSendCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.holder.progressBar.setVisibility(View.GONE);
		callback.holder.progressText.setVisibility(View.GONE);
	}
}
