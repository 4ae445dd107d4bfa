package com.game.hl.activity.find;

import android.widget.ListView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;
import com.lorvetro.comlib.thirdparty.pullrefresh.OnRefreshListener;

/**
 * Pull down reloads the first page of rooms; pull up loads the next page.
 */
final class ChatRoomRefreshListener implements OnRefreshListener<ListView> {
    private ChatRoomListFragment fragment;

    ChatRoomRefreshListener(ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullUpToRefresh() {
        fragment.loadRooms(fragment.page);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadRooms(1);
    }
}
