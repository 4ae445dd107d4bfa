/*
 * Popup dismiss listener that has the activity clear its online-members popup reference whenever
 * that popup closes.
 */
package com.game.hl.activity.groupchat;

import android.widget.PopupWindow;

final class MenuDismissListener implements PopupWindow.OnDismissListener {
    private GroupChatActivity activity;

    MenuDismissListener(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.clearOnlinePopup();
    }
}
