/*
 * Runs on the UI thread for each CountdownTask run. It shows a toast, lowers the activity's
 * countdown, and once it falls below zero cancels the timer and resets it to 5.
 */
package com.game.hl.activity.profile.setting;

import com.game.hl.utils.MesUtils;

final class ToastCountdownRunnable implements Runnable {
	
	private CountdownTask task;
	
	ToastCountdownRunnable(CountdownTask task){
		this.task=task;
	}

	@Override
	public final void run() {
		MesUtils.showToast(this.task.activity, "5秒内只能发一次");
		this.task.activity.countdown--;
		if(this.task.activity.countdown<0){
			this.task.activity.timer.cancel();
			this.task.activity.countdown=5;
		}
	}
}
