/*
 * Replaces the activity's online user list with a new ArrayList holding the loaded members, then
 * refreshes the online list view. A null result or a failure leaves the old list in place.
 */
package com.game.hl.activity.groupchat;

import com.game.hl.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

final class RoomMembersCallback implements SimpleCallback {
    private GroupChatActivity activity;

    RoomMembersCallback(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onFinish(Object paramObject) {
        if (paramObject != null) {
            List localList = (List) paramObject;
            // A fresh list is assigned rather than clearing the old one, so anything still holding
            // the previous list does not see it change.
            this.activity.onlineUsers = new ArrayList();
            this.activity.onlineUsers.addAll(localList);
            this.activity.refreshOnlineList();
        }
    }
}
