/*
 * Maps pull gestures to record loads. Pulling up calls loadRecords with the current pageIndex.
 * Pulling down first resets pageIndex to 1, so the response callback replaces the list instead of
 * appending.
 */
package com.game.hl.activity.profile.item;

import android.widget.ListView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;
import com.lorvetro.comlib.thirdparty.pullrefresh.OnRefreshListener;

final class ServantRecordRefreshListener implements
		OnRefreshListener<ListView> {
	private ServantWealthRecordActivity activity;

	ServantRecordRefreshListener(ServantWealthRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUpToRefresh() {
		this.activity.loadRecords();
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		this.activity.pageIndex = 1;
		this.activity.loadRecords();
	}
}
