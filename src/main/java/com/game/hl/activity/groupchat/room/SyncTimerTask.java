/*
 * Periodic timer task that asks GroupChatMessageSync to upload its pending messages; exceptions
 * are caught and printed so they do not escape run and end the timer.
 */
package com.game.hl.activity.groupchat.room;

import java.util.TimerTask;

final class SyncTimerTask extends TimerTask {
    private GroupChatMessageSync sync;

    SyncTimerTask(GroupChatMessageSync sync) {
        super();

        this.sync = sync;
    }

    public final void run() {
        try {
            sync.postUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
