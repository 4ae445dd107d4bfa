/*
 * Pull handler for the evaluation list. Pulling down stamps the header time and runs
 * ServantCommentRefreshTask, while pulling up runs ServantCommentLoadMoreTask; each pull creates a
 * new task.
 */
package com.game.hl.activity.profile.item;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;

final class ServantCommentRefreshListener implements com.lorvetro.comlib.thirdparty.pullrefresh.OnRefreshListener<ListView> {

    ServantCommentRefreshListener(ServantCommentistActivity activity){
        this.activity = activity;
    }

    private ServantCommentistActivity activity;

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // 显示最后更新的时间
        refreshView.getHeader().setLastUpdatedLabel(label);
        // The refresh task reloads page 1, so the next load more must ask for page 2.
        // UserInfoCallback then advances page after each appended page.
        activity.page=2;
        // 开始顶部刷新
        new ServantCommentRefreshTask(activity, (byte) 0).execute();
    }

	// 加载更多
	@Override
	public final void onPullUpToRefresh() {
		new ServantCommentLoadMoreTask(activity, (byte) 0).execute();
	}
}
