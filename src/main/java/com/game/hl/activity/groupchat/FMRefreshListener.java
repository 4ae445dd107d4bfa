package com.game.hl.activity.groupchat;

import android.widget.ListView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;

final class FMRefreshListener implements com.lorvetro.comlib.thirdparty.pullrefresh.j<ListView> {
    private FMActivity activity;

    FMRefreshListener(FMActivity activity) {
        this.activity = activity;
    }

    public final void a(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * Only this callback reloads the list; the one taking the refresh view does nothing.
     */
    public final void a() {
        this.activity.loadAudioList();
    }
}
