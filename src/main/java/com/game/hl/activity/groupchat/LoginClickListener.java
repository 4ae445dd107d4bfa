/*
 * Click handler that sends the user to login through the activity's gotoLogin; the clicked view is
 * not used.
 */
package com.game.hl.activity.groupchat;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    private GroupChatActivity activity;

    LoginClickListener(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.gotoLogin();
    }
}
