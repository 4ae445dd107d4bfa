/*
 * Runnable that sets the chat header text to the session user's nname, reaching the activity
 * through the UserInfoCallback it holds.
 */
package com.game.hl.activity.chat;

final class HeaderTitleUpdater implements Runnable {

    private UserInfoCallback chatActivity;

    HeaderTitleUpdater(UserInfoCallback chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void run() {
        this.chatActivity.chatActivity.setHeaderText(this.chatActivity.chatActivity.chatSessionUser.user.nname);
    }
}
