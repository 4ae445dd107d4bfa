/*
 * When voice playback ends, clears the shared static voicePlaying flag, stops the activity's
 * player and stops the voice animation.
 */
package com.game.hl.activity.servant;

import android.media.MediaPlayer;

final class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
    private ServantInfoActivity activity;

    VoicePlayCompletionListener(ServantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        ServantInfoActivity.voicePlaying = false;
        activity.voicePlayer.stop();
        activity.stopVoiceAnimation();
    }
}
