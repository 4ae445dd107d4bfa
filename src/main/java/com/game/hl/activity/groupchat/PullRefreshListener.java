package com.game.hl.activity.groupchat;

import android.widget.ListView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;

/**
 * The no-argument callback loads the loader's next page. The overload taking the view does
 * nothing.
 */
final class PullRefreshListener implements com.lorvetro.comlib.thirdparty.pullrefresh.j<ListView> {
    private OnlineMembersWindow loader;

    PullRefreshListener(OnlineMembersWindow paramOnlineMembersWindow) {
        this.loader = paramOnlineMembersWindow;
    }

    @Override
    public final void a() {
        this.loader.loadNextPage();
    }

    @Override
    public final void a(PullToRefreshBase<ListView> paramPullToRefreshBase) {
    }
}
