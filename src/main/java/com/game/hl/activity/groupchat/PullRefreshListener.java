/*
 * Pull-to-refresh listener for the online members window. Pulling up loads the next page through
 * loadNextPage, and pulling down does nothing, so paging only moves forward.
 */
package com.game.hl.activity.groupchat;

import android.widget.ListView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;

final class PullRefreshListener implements com.lorvetro.comlib.thirdparty.pullrefresh.OnRefreshListener<ListView> {
    private OnlineMembersWindow loader;

    PullRefreshListener(OnlineMembersWindow paramOnlineMembersWindow) {
        this.loader = paramOnlineMembersWindow;
    }

    @Override
    public final void onPullUpToRefresh() {
        this.loader.loadNextPage();
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
    }
}
