/*
 * Receives the result of joining a chat room from ChatRoomManager.enterRoom; success does nothing,
 * and an error posts ShowJoinFailToast onto the given activity's UI thread.
 */
package com.game.hl.activity.groupchat.room;

import android.app.Activity;

import com.easemob.EMValueCallBack;

final class RoomJoinCallback implements EMValueCallBack {
    /**
     * Package-visible so ShowJoinFailToast can reach the manager's context.
     */
    final ChatRoomManager manager;
    private Activity activity;

    RoomJoinCallback(ChatRoomManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public final void onError(int error, String errorMsg) {
        activity.runOnUiThread(new ShowJoinFailToast(this));
    }

    public final void onSuccess(Object value) {
    }
}
