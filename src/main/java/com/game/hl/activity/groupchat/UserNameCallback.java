/*
 * Takes a loaded DBUserInfo and shows the activity's join tip with its user_nname field. A failure
 * shows no tip.
 */
package com.game.hl.activity.groupchat;

import com.game.hl.callback.SimpleCallback;
import com.game.hl.database.DBUserInfo;

final class UserNameCallback implements SimpleCallback {
    private GroupChatActivity activity;

    UserNameCallback(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onFinish(Object paramObject) {
        this.activity.showJoinTip(((DBUserInfo) paramObject).user_nname);
    }
}
