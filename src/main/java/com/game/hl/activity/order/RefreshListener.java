package com.game.hl.activity.order;

import android.widget.ListView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;
import com.lorvetro.comlib.thirdparty.pullrefresh.j;

final class RefreshListener
        implements j<ListView>
{
    private ServantOrderFragment fragment;

    RefreshListener(ServantOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void a()
    {
        new OrderLoadMoreTask(fragment).execute();
    }

    @Override
    public final void a(
            PullToRefreshBase<ListView> refreshView)
    {
        new OrderReloadTask(fragment).execute();
    }

}
