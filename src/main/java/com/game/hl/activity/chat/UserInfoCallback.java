/*
 * Applies a loaded DBUserInfo to the chat activity's session user, creating that ContactUser first
 * if it is null. It then posts HeaderTitleUpdater on the UI thread. A null result and a failure
 * are both ignored.
 */
package com.game.hl.activity.chat;

import com.game.hl.callback.SimpleCallback;
import com.game.hl.database.ContactUser;
import com.game.hl.database.DBUserInfo;

final class UserInfoCallback implements SimpleCallback {
    final ChatActivity chatActivity;

    UserInfoCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public final void onFailure() {
    }

    public final void onFinish(Object paramObject) {
        if (paramObject != null) {
            DBUserInfo u = (DBUserInfo) paramObject;
            if (chatActivity.chatSessionUser.user == null)
                chatActivity.chatSessionUser.user = new ContactUser();
            chatActivity.chatSessionUser.user.copyFrom(u);
            chatActivity.runOnUiThread(new HeaderTitleUpdater(this));
        }
    }
}
