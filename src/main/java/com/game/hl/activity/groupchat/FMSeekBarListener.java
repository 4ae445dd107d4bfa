package com.game.hl.activity.groupchat;

import android.widget.SeekBar;

final class FMSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private FMActivity activity;

    FMSeekBarListener(FMActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * While seeking is set, FMProgressTimerTask skips its updates so the bar does not jump under
     * the finger.
     */
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.seeking = true;
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.seeking = false;
        // Seeks only on release, using the player's position units, which FMProgressUpdater treats
        // as milliseconds. Before the first track plays there is no player to seek.
        if (this.activity.player != null)
            this.activity.player.seekTo(seekBar.getProgress());
    }
}
