/*
 * Shows the given message as a toast on the launcher's activity; ChatLauncher posts it through
 * runOnUiThread.
 */
package com.game.hl.chatpay;

import com.game.hl.utils.MesUtils;

final class ToastRunnable implements Runnable {
	
	private ChatLauncher launcher;
	private String message;
	
	ToastRunnable(ChatLauncher launcher, String message) {
		this.launcher = launcher;
		this.message = message;
	}
	
	@Override
	public final void run() {
		MesUtils.showToast(launcher.activity, message);
	}
}
