package com.game.hl.activity.profile.item;

import java.util.TimerTask;

/**
 * Runs on the UI thread two seconds after arming, so the next tap arms again.
 */
final class ResetScrollToTopFlagTask extends TimerTask {
	@Override
	public void run() {
		ServantWealthRecordActivity.scrollToTopArmed = false;
	}
}
