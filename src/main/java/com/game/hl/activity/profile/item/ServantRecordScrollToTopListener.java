package com.game.hl.activity.profile.item;

import android.os.Handler;
import android.view.View;

final class ServantRecordScrollToTopListener implements View.OnClickListener {
	private ServantWealthRecordActivity activity;

	ServantRecordScrollToTopListener(ServantWealthRecordActivity activity) {
		this.activity = activity;
	}

	// A first tap arms the flag for two seconds; a second tap within that time scrolls the list to the top.
	@Override
	public void onClick(View view) {
		// scrollToTopArmed is static, so every instance shares it, and it is cleared on the UI thread.
		if (!ServantWealthRecordActivity.scrollToTopArmed) {
			ServantWealthRecordActivity.scrollToTopArmed = true;
			new Handler().postDelayed(new ResetScrollToTopFlagTask(), 2000L);
		} else {
			this.activity.recordList.getRefreshableView().setSelection(0);
		}
	}
}
