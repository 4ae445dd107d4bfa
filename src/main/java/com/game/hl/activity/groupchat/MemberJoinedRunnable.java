/*
 * Carries a joined member's name from the room change listener to the activity's onMemberJoined,
 * so the call can run on the UI thread.
 */
package com.game.hl.activity.groupchat;

final class MemberJoinedRunnable implements Runnable {
    private String memberName;

    private RoomChangeListener listener;

    MemberJoinedRunnable(RoomChangeListener paramRoomChatListener, String paramString) {
        this.listener = paramRoomChatListener;
        this.memberName = paramString;
    }

    @Override
    public final void run() {
        this.listener.activity.onMemberJoined(this.memberName);
    }
}
