/*
 * When the popup it is attached to closes, tells FMActivity to clear its more-menu.
 */
package com.game.hl.activity.groupchat;

import android.widget.PopupWindow;

final class FMDismissListener implements PopupWindow.OnDismissListener {
    private FMActivity activity;

    FMDismissListener(FMActivity activity) {
        this.activity = activity;
    }

    public final void onDismiss() {
        this.activity.clearMoreMenu();
    }
}
