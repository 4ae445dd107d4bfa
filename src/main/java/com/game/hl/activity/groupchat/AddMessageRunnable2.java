package com.game.hl.activity.groupchat;

import com.easemob.chat.EMMessage;

/**
 * Same action as AddMessageRunnable: adds one message to userAdapter. Post it to the UI thread.
 */
final class AddMessageRunnable2 implements Runnable {
    private GroupChatActivity activity;

    private EMMessage message;

    AddMessageRunnable2(GroupChatActivity paramGroupChatActivity, EMMessage paramEMMessage) {
        this.activity = paramGroupChatActivity;
        this.message = paramEMMessage;
    }

    @Override
    public final void run() {
        this.activity.userAdapter.addMessage(this.message, true);
    }
}
