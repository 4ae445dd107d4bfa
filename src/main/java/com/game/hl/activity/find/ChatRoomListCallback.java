/*
 * Applies one requested page of rooms to the fragment, ending the pull-to-refresh spinner first on
 * both the failure and the success path. Page 1 replaces the rooms and updates the empty view; a
 * later page with rooms is appended, and an empty later page shows a no-more-data toast.
 */
package com.game.hl.activity.find;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.FindOnLineResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

/**
 * Fills the room list with one page. A page with rooms moves the next page on; an empty one
 * leaves it.
 */
final class ChatRoomListCallback implements ResponseCallback {
    private ChatRoomListFragment fragment;
    private int requestedPage;

    ChatRoomListCallback(ChatRoomListFragment fragment, int requestedPage) {
        this.fragment = fragment;
        this.requestedPage = requestedPage;
    }

    @Override
    public final void onFailure(JSONObject json) {
        fragment.listView.onRefreshComplete();
    }

    @Override
    public final void onFinish(BaseResponseBean bean, String json) {
        fragment.listView.onRefreshComplete();
        // A null activity means the fragment is detached, so nothing else is touched.
        if (bean == null || fragment.getActivity() == null) {
            return;
        }
        FindOnLineResp resp = (FindOnLineResp) bean;
        if (!"200".equals(resp.code)) {
            MesUtils.showToast(fragment.getActivity(), resp.msg);
            return;
        }
        int count = resp.data == null ? 0 : resp.data.size();
        if (requestedPage == 1) {
            fragment.roomAdapter.setRooms(resp.data);
            fragment.updateEmptyView();
        } else if (count > 0) {
            fragment.roomAdapter.appendRooms(resp.data);
        } else {
            MesUtils.showToast(fragment.getActivity(), "无更多数据！");
        }
        // For example, page 2 with 20 rooms sets page to 3; page 2 with none leaves it at 2, so
        // the next pull-up asks for page 2 again.
        fragment.page = count > 0 ? requestedPage + 1 : requestedPage;
    }
}
