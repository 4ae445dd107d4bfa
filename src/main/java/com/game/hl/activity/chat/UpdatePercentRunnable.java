/*
 * Posted from ImageSendCallback's progress callback; it sets the row text to the value plus a
 * percent sign, so 75 shows "75%".
 */
package com.game.hl.activity.chat;

final class UpdatePercentRunnable implements Runnable {
	private ImageSendCallback callback;
	private int progress;

	UpdatePercentRunnable(ImageSendCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}

	@Override
	public final void run() {
		callback.holder.progressText.setText(progress + "%");
	}
}
