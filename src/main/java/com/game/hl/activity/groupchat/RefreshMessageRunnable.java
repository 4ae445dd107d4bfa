/*
 * Adds one message to the activity's girlAdapter through addMessage with true. Wrapping the call
 * in a Runnable lets the caller post the add to another thread.
 */
package com.game.hl.activity.groupchat;

import com.easemob.chat.EMMessage;

final class RefreshMessageRunnable implements Runnable {
    private GroupChatActivity activity;

    private EMMessage message;

    RefreshMessageRunnable(GroupChatActivity paramGroupChatActivity, EMMessage paramEMMessage) {
        this.activity = paramGroupChatActivity;
        this.message = paramEMMessage;
    }

    @Override
    public final void run() {
        this.activity.girlAdapter.addMessage(this.message, true);
    }
}
