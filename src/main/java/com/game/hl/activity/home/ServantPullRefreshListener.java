/*
 * Maps the servant list's pull gestures to tasks: pulling down runs ServantRefreshTask to reset
 * paging and reload, and pulling up runs ServantLoadMoreTask for the next page. A new task is
 * built on each pull, since an AsyncTask can execute only once.
 */
package com.game.hl.activity.home;

import android.widget.ScrollView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;
import com.lorvetro.comlib.thirdparty.pullrefresh.OnRefreshListener;

class ServantPullRefreshListener implements OnRefreshListener<ScrollView> {

	private ServantListActivity activity;

	ServantPullRefreshListener(ServantListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		ServantRefreshTask refreshTask = new ServantRefreshTask(activity);
		refreshTask.execute();
	}

	@Override
	public void onPullUpToRefresh() {
		ServantLoadMoreTask loadMoreTask = new ServantLoadMoreTask(activity);
		loadMoreTask.execute();
	}
}
