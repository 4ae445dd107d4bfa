/*
 * Runnable that hands one chat message to the activity's userAdapter through addMessage with true.
 * Holding the message lets the add be posted to another thread, such as the UI thread.
 */
package com.game.hl.activity.groupchat;

import com.easemob.chat.EMMessage;

final class AddMessageRunnable implements Runnable {
    private GroupChatActivity activity;

    private EMMessage message;

    AddMessageRunnable(GroupChatActivity paramGroupChatActivity, EMMessage paramEMMessage) {
        this.activity = paramGroupChatActivity;
        this.message = paramEMMessage;
    }

    @Override
    public final void run() {
        this.activity.userAdapter.addMessage(this.message, true);
    }
}
