/*
 * Forwards both pull gestures of the wallet record list to the activity's loadRecords, so each
 * pull issues one request. The response callback replaces the shown records when pageIndex is 1
 * and appends otherwise.
 */
package com.game.hl.activity.profile.item;

import android.widget.ListView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;
import com.lorvetro.comlib.thirdparty.pullrefresh.OnRefreshListener;

final class WalletRecordRefreshListener implements
		OnRefreshListener<ListView> {
	private UserWalletRecordActivity activity;

	WalletRecordRefreshListener(UserWalletRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUpToRefresh() {
		this.activity.loadRecords();
	}

	/**
	 * Runs resetPage before loadRecords; the no-argument handler loads without it.
	 */
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		UserWalletRecordActivity.resetPage(this.activity);
		this.activity.loadRecords();
	}
}
