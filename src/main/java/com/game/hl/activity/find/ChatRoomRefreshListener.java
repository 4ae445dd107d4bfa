package com.game.hl.activity.find;

import android.widget.ListView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;
import com.lorvetro.comlib.thirdparty.pullrefresh.j;

/**
 * Pull down reloads the first page of rooms; pull up loads the next page.
 */
final class ChatRoomRefreshListener implements j<ListView> {
    private ChatRoomListFragment fragment;

    ChatRoomRefreshListener(ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.loadRooms(fragment.page);
    }

    @Override
    public final void a(PullToRefreshBase<ListView> refreshView) {
        fragment.loadRooms(1);
    }
}
