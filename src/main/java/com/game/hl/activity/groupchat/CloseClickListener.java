/*
 * Close-button handler that dismisses any open more menu, clears its reference, and then runs the
 * activity's back action.
 */
package com.game.hl.activity.groupchat;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private GroupChatActivity activity;

    CloseClickListener(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // The null check lets the back action run whether or not a menu is showing. Clearing after
        // dismissing leaves no stale popup reference behind.
        if (this.activity.moreMenu != null) {
            this.activity.moreMenu.dismiss();
            this.activity.clearMoreMenu();
        }
        this.activity.onBaseDoBack();
    }
}
