/*
 * Runs when the start voice ends. It stops the shared player, sets voiceFinished so that the
 * picture screen's onStop skips its own stop, then opens MainActivity and finishes the picture
 * screen.
 */
package com.game.hl.activity.start;

import android.content.Intent;
import android.media.MediaPlayer;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.chatpay.MediaPlayerHelper;

final class PictureVoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    private PictureStartClickListener clickListener;

    PictureVoiceCompletionListener(PictureStartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        MediaPlayerHelper.getInstance(BaseActivity.mContext).stop();
        // Set before startActivity and finish, because the picture screen's onStop runs after them
        // and checks this flag.
        clickListener.pictureActivity.voiceFinished = true;
        Intent intent = new Intent(BaseActivity.mContext, MainActivity.class);
        clickListener.pictureActivity.startActivity(intent);
        clickListener.pictureActivity.finish();
    }
}
