/*
 * Receives a loaded batch of messages and passes it, cast to ArrayList, to girlAdapter's
 * addMessagesWithTip. A failure changes nothing.
 */
package com.game.hl.activity.groupchat;

import com.game.hl.callback.SimpleCallback;

import java.util.ArrayList;

final class MessagesCallback implements SimpleCallback {
    private GroupChatActivity activity;

    MessagesCallback(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onFinish(Object paramObject) {
        this.activity.girlAdapter.addMessagesWithTip((ArrayList) paramObject);
    }
}
