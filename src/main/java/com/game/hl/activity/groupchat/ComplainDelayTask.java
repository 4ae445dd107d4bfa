/*
 * Runs after a delay posted by SharePopupWindow and switches to the UI thread, where
 * ComplainStarter opens the complaint screen.
 */
package com.game.hl.activity.groupchat;

import android.app.Activity;

final class ComplainDelayTask implements Runnable {
    final SharePopupWindow popupActivity;

    ComplainDelayTask(SharePopupWindow popupWindow) {
        this.popupActivity = popupWindow;
    }

    public final void run() {
        ((Activity)this.popupActivity.context).runOnUiThread(new ComplainStarter(this));
    }
}
