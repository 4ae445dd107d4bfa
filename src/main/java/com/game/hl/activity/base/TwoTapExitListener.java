/*
 * The first header tap opens a two-second window. Every tap while it is open calls
 * onHeaderTitleClick, and the flag is cleared only when the timer fires.
 */
package com.game.hl.activity.base;

import android.view.View;

import java.util.Timer;

final class TwoTapExitListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		if (!this.activity.isTwoTip) {
			this.activity.isTwoTip = true;
			new Timer().schedule(new ResetTwoTipTask(this), 2 * 1000);
		} else {
			this.activity.onHeaderTitleClick();
		}
	}

	final BaseActivity activity;

	TwoTapExitListener(BaseActivity activity) {
		this.activity = activity;
	}
}
