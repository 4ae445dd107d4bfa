/*
 * Popup dismiss listener that has the group chat activity clear its more-menu reference whenever
 * the popup closes, whatever closed it.
 */
package com.game.hl.activity.groupchat;

import android.widget.PopupWindow;

final class ActivityDismissListener implements PopupWindow.OnDismissListener {
    private GroupChatActivity activity;

    ActivityDismissListener(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.clearMoreMenu();
    }
}
