package com.game.hl.activity.profile.item;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

final class ServantRecordScrollToTopListener implements View.OnClickListener {
	private ServantWealthRecordActivity activity;

	ServantRecordScrollToTopListener(ServantWealthRecordActivity activity) {
		this.activity = activity;
	}

	// A first tap arms the flag for two seconds; a second tap within that time scrolls the list to the top.
	@Override
	public void onClick(View view) {
		// scrollToTopArmed is static, so every instance shares it, and it is cleared on the UI thread
		// once the Timer fires.
		if (!ServantWealthRecordActivity.scrollToTopArmed) {
			ServantWealthRecordActivity.scrollToTopArmed = true;
			// Each arming tap starts a new Timer thread.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
					ServantRecordScrollToTopListener.this.activity.runOnUiThread(new ResetScrollToTopFlagTask());
				}
			}, 2000L);
		} else {
			this.activity.recordList.getRefreshableView().setSelection(0);
		}
	}
}
