/*
 * Writes the size of the activity's onlineUsers list into the online count text. Joining it to an
 * empty string turns the int into text.
 */
package com.game.hl.activity.groupchat;

final class MemberCountRunnable implements Runnable {
    private GroupChatActivity activity;

    MemberCountRunnable(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final void run() {
        this.activity.onlinesText.setText("" + this.activity.onlineUsers.size());
    }
}
