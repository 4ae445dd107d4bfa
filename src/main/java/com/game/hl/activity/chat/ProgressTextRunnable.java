/*
 * Posted from ImageProgressCallback; it writes the reported progress into the row's text with a
 * percent sign, so 42 becomes "42%".
 */
package com.game.hl.activity.chat;

final class ProgressTextRunnable implements Runnable {
	private ImageProgressCallback callback;
	private int progress;

	ProgressTextRunnable(ImageProgressCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}

	@Override
	public final void run() {
		callback.holder.progressText.setText(progress + "%");
	}
}
