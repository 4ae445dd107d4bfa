/*
 * Timer tick that posts an FMProgressUpdater to the UI thread, except while the user is dragging
 * the seek bar.
 */
package com.game.hl.activity.groupchat;

import java.util.TimerTask;

final class FMProgressTimerTask extends TimerTask {
    final FMActivity activity;

    FMProgressTimerTask(FMActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        if(!this.activity.seeking) {
            this.activity.runOnUiThread(new FMProgressUpdater(this));
        }

    }
}
