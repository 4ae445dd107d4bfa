/*
 * Starts a new AsyncTask for each pull gesture. Pulling up runs CommentRefreshTask, which loads
 * activity.page. Pulling down sets page to 2 and runs CommentLoadMoreTask, which loads page 1.
 */
package com.game.hl.activity.profile.item;

import android.widget.ListView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;
import com.lorvetro.comlib.thirdparty.pullrefresh.OnRefreshListener;

final class CommentUserRefreshListener implements OnRefreshListener<ListView> {
	
	private CommentUserListActivity activity;

	CommentUserRefreshListener(CommentUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUpToRefresh() {
		new CommentRefreshTask(this.activity).execute(new Void[0]);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.page = 2;
		new CommentLoadMoreTask(this.activity).execute(new Void[0]);
	}
}
