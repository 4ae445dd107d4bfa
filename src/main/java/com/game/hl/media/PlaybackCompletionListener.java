/*
 * On completion, releases and nulls the owner's MediaPlayer before calling onPlaybackFinished, so
 * that method already sees no player.
 */
package com.game.hl.media;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private SoundManager owner;

    PlaybackCompletionListener(SoundManager soundManager) {
        this.owner = soundManager;
    }

    @Override
    public final void onCompletion(MediaPlayer paramMediaPlayer) {
        this.owner.mediaPlayer.release();
        this.owner.mediaPlayer = null;
        this.owner.onPlaybackFinished();
    }
}
