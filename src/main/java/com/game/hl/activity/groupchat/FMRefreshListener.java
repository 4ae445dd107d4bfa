/*
 * Pull-to-refresh handler for the FM list. Pulling down does nothing, and pulling up calls
 * FMActivity.loadAudioList.
 */
package com.game.hl.activity.groupchat;

import android.widget.ListView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;

final class FMRefreshListener implements com.lorvetro.comlib.thirdparty.pullrefresh.OnRefreshListener<ListView> {
    private FMActivity activity;

    FMRefreshListener(FMActivity activity) {
        this.activity = activity;
    }

    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    public final void onPullUpToRefresh() {
        this.activity.loadAudioList();
    }
}
