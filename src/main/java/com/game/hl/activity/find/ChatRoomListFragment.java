package com.game.hl.activity.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.game.hl.R;
import com.game.hl.activity.base.BaseFragment;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.FindOnLineResp;
import com.game.hl.entity.requestBean.FindOnLineReq;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshListView;
import com.lorvetro.comlib.thirdparty.pullrefresh.Mode;

/**
 * Find tab: the list of open chat rooms ("ChatRooms/roomList"), 20 a page. Pull down reloads the
 * first page, pull up loads the next; a tap enters the room.
 */
public final class ChatRoomListFragment extends BaseFragment {
    static final int PAGE_SIZE = 20;

    PullToRefreshListView listView;
    ChatRoomListAdapter roomAdapter;
    /** The next page to load. */
    int page = 1;
    private LinearLayout emptyLayout;

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chatroom_list, null);
        setTitle(v, "话题");
        emptyLayout = (LinearLayout) v.findViewById(R.id.none_text_layout);
        roomAdapter = new ChatRoomListAdapter(getActivity());
        listView = (PullToRefreshListView) v.findViewById(R.id.chatroom_listView);
        listView.setMode(Mode.BOTH);
        listView.setAdapter(roomAdapter);
        listView.setOnItemClickListener(new ChatRoomItemClickListener(this));
        listView.setOnRefreshListener(new ChatRoomRefreshListener(this));
        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRooms(1);
    }

    /** Requests the given page; page 1 replaces the list, later pages append to it. */
    final void loadRooms(int pageToLoad) {
        ApiClient.send(getActivity(), new FindOnLineReq(pageToLoad, PAGE_SIZE),
                FindOnLineResp.class, new ChatRoomListCallback(this, pageToLoad));
    }

    final void updateEmptyView() {
        emptyLayout.setVisibility(roomAdapter.getCount() == 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
