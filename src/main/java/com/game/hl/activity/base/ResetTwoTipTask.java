/*
 * Timer task that clears the activity's two-tap flag, which ends the window in which a second
 * header tap counts.
 */
package com.game.hl.activity.base;

import java.util.TimerTask;

final class ResetTwoTipTask extends TimerTask {
	private TwoTapExitListener outerListener;

	ResetTwoTipTask(TwoTapExitListener outerListener) {
		this.outerListener = outerListener;
	}

	@Override
	public final void run() {
		this.outerListener.activity.isTwoTip = false;
	}
}
