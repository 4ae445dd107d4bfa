/*
 * Stops the shared MediaPlayerHelper when a guide voice clip ends, using the static BaseActivity
 * context rather than an activity reference.
 */
package com.game.hl.activity.start;

import android.media.MediaPlayer;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.MediaPlayerHelper;

final class GuideVoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mp) {
        MediaPlayerHelper.getInstance(BaseActivity.mContext).stop();
    }
}
