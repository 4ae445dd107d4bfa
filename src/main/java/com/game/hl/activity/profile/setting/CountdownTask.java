/*
 * A TimerTask whose every run posts a ToastCountdownRunnable to its activity's UI thread, so the
 * toast and counter changes happen there.
 */
package com.game.hl.activity.profile.setting;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	
	final ActiveRuleActivity activity;

	CountdownTask(ActiveRuleActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void run() {
		this.activity.runOnUiThread(new ToastCountdownRunnable(this));
	}
}
