/*
 * Takes the loaded user record, cast to DBUserInfo, and passes it to the room header's
 * updateGirlInfo. A failure leaves the header unchanged.
 */
package com.game.hl.activity.groupchat;

import com.game.hl.callback.SimpleCallback;
import com.game.hl.database.DBUserInfo;

final class UserInfoCallback implements SimpleCallback {
    private GroupChatActivity activity;

    UserInfoCallback(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onFinish(Object paramObject) {
        this.activity.roomHeader.updateGirlInfo((DBUserInfo) paramObject);
    }
}
