/*
 * Shows a toast telling the user they were removed from the chat room, then runs the activity's
 * back action to leave the screen.
 */
package com.game.hl.activity.groupchat;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.utils.MesUtils;

final class KickedRunnable implements Runnable {
    private GroupChatActivity activity;

    KickedRunnable(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final void run() {
        MesUtils.showToast(BaseActivity.mContext, "您已经被达人从聊天室中移除");
        this.activity.onBaseDoBack();
    }
}
