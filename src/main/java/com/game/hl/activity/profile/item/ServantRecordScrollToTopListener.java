package com.game.hl.activity.profile.item;

import android.view.View;
import android.widget.ListView;

import java.util.Timer;

final class ServantRecordScrollToTopListener implements View.OnClickListener {
	private ServantWealthRecordActivity activity;

	ServantRecordScrollToTopListener(ServantWealthRecordActivity activity) {
		this.activity = activity;
	}

	// A first tap arms the flag for two seconds; a second tap within that time scrolls the list to the top.
	@Override
	public void onClick(View view) {
		// loadingFlag is static, so every instance shares it, and it is cleared from the Timer's
		// own thread.
		if (!ServantWealthRecordActivity.loadingFlag) {
			ServantWealthRecordActivity.loadingFlag = true;
			// Each arming tap starts a new Timer thread.
			Timer timer = new Timer();
			timer.schedule(new ResetScrollToTopFlagTask(), 2000L);
		} else {
			((ListView) this.activity.recordList.j()).setSelection(0);
		}
	}
}
