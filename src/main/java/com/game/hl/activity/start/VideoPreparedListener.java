/*
 * Starts the video as soon as the player is prepared, but only when the keyguard is not showing.
 * In the locked case it only logs and leaves playback to a later onResume. Looping is turned off
 * so that the completion listener runs at the end of each play.
 */
package com.game.hl.activity.start;

import android.app.KeyguardManager;
import android.media.MediaPlayer;

import com.orm.util.Log;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private LunchVideoActivity videoActivity;

    VideoPreparedListener(LunchVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        KeyguardManager mKeyguardManager = (KeyguardManager) videoActivity.getSystemService(videoActivity.KEYGUARD_SERVICE);
        boolean inKeyguardRestrictedInputMode = mKeyguardManager.inKeyguardRestrictedInputMode();

        if(inKeyguardRestrictedInputMode){
            Log.d("开始播放","setOnPreparedListener   locked");
        }else {
            Log.d("开始播放","setOnPreparedListener  not locked");
            mp.start();
            mp.setLooping(false); // 不循环播放视频
        }
    }
}
