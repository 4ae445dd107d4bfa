/*
 * Reacts to chat room events for the group chat activity. Destruction of the room, or a kick of
 * the current user, finishes the screen. Members who exit are dropped from the online list, and
 * joins are forwarded to the activity on the UI thread. Only destruction and kicks are matched
 * against the activity's roomId; exits and joins are not filtered by room.
 */
package com.game.hl.activity.groupchat;

import android.util.Log;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

final class RoomChangeListener implements EMChatRoomChangeListener {
    final GroupChatActivity activity;

    RoomChangeListener(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final void onChatRoomDestroyed(String paramString1, String paramString2) {
        if (paramString1.equals(this.activity.roomId))
            this.activity.finish();
    }

    @Override
    public final void onMemberExited(String paramString1, String paramString2, String paramString3) {
        // The contains check skips the refresh when the name was not listed, and a null list is
        // skipped as well. For example, if a listed member exits, the list shrinks by one and the
        // online view is refreshed.
        if ((this.activity.onlineUsers != null) && (this.activity.onlineUsers.contains(paramString3))) {
            this.activity.onlineUsers.remove(paramString3);
            this.activity.refreshOnlineList();
        }
    }

    @Override
    public final void onMemberJoined(String paramString1, String paramString2) {
        Log.i("GroupChatActivity", "onMemberJoined" + paramString2);
        // Joins are posted to the UI thread because the activity's onMemberJoined may touch views.
        this.activity.runOnUiThread(new MemberJoinedRunnable(this, paramString2));
    }

    @Override
    public final void onMemberKicked(String paramString1, String paramString2, String paramString3) {
        // Only a kick of the signed-in user in this room counts; kicks of others are ignored. The
        // activity leaves the room before it finishes.
        if ((paramString1.equals(this.activity.roomId)) && (EMChatManager.getInstance().getCurrentUser().equals(paramString3))) {
            EMChatManager.getInstance().leaveChatRoom(this.activity.roomId);
            this.activity.finish();
        }
    }
}
