/*
 * Routes pull-to-refresh gestures on the order list. Pulling down reloads from page 1 and pulling
 * up loads the next page, each through a task whose follow-up runs on the UI thread.
 */
package com.game.hl.activity.order;

import android.widget.ListView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;
import com.lorvetro.comlib.thirdparty.pullrefresh.OnRefreshListener;

final class RefreshListener
        implements OnRefreshListener<ListView>
{
    private ServantOrderFragment fragment;

    RefreshListener(ServantOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPullUpToRefresh()
    {
        new OrderLoadMoreTask(fragment).execute();
    }

    @Override
    public final void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView)
    {
        new OrderReloadTask(fragment).execute();
    }

}
