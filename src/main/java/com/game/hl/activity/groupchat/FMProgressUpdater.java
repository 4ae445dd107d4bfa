/*
 * On the UI thread, copies the player's current position into the seek bar and shows it as
 * formatted time. It does nothing before a player exists.
 */
package com.game.hl.activity.groupchat;

import com.game.hl.utils.TimeUtils;

final class FMProgressUpdater implements Runnable {
    private FMProgressTimerTask task;

    FMProgressUpdater(FMProgressTimerTask task) {
        this.task = task;
    }

    public final void run() {
        if(this.task.activity.player != null) {
            this.task.activity.seekBar.setProgress(this.task.activity.player.getCurrentPosition());
            // The position is divided by 1000 before formatting, so 65000 becomes 65 seconds.
            this.task.activity.startTimeView.setText(TimeUtils.getAudioShowlength(this.task.activity.player.getCurrentPosition() / 1000));
        }

    }
}
