/*
 * Handles the share menu's actions for the activity: leaving the topic, viewing the girl's
 * profile, and a no-op for opening the topic.
 */
package com.game.hl.activity.groupchat;

import com.game.hl.activity.groupchat.room.ChatRoomManager;

final class MenuActionListener implements ShareActionListener {
    private GroupChatActivity activity;

    MenuActionListener(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final void onLeaveTopic() {
        // Leaving clears the menu reference, leaves the chat room by roomGirl's roomId, and then
        // backs out of the screen, in that order.
        this.activity.clearMoreMenu();
        ChatRoomManager.getInstance().leaveRoom(this.activity.roomGirl.roomId);
        this.activity.onBaseDoBack();
    }

    @Override
    public final void onOpenTopic() {
    }

    @Override
    public final void onViewProfile() {
        this.activity.openGirlInfo();
    }
}
