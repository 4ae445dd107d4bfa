/*
 * Handles the end of the launch video. It reloads the video URI, and it moves on only when the
 * device is locked. In that case the "set" entry just closes the video screen, and any other entry
 * marks the video as seen and opens LunchGuideActivity.
 */
package com.game.hl.activity.start;

import android.app.KeyguardManager;
import android.content.Intent;
import android.media.MediaPlayer;

import com.game.hl.data.MesSystemObj;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private LunchVideoActivity videoActivity;

    VideoCompletionListener(LunchVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Setting the URI again reopens the clip, so VideoPreparedListener fires again and
        // restarts it when the device is unlocked; while unlocked, the video therefore plays again
        // instead of leaving this screen.
        videoActivity.videoView.setVideoURI(videoActivity.videoUri);
        //当前手机是否锁屏
        KeyguardManager mKeyguardManager = (KeyguardManager) videoActivity.getSystemService(videoActivity.KEYGUARD_SERVICE);
        boolean inKeyguardRestrictedInputMode = mKeyguardManager.inKeyguardRestrictedInputMode();

        //如果锁屏，则播放完自动进入语音引导
        if(inKeyguardRestrictedInputMode){
            if(videoActivity.from!=null&&"set".equals(videoActivity.from)){
                videoActivity.finish();
            }else{
                MesSystemObj.setLunchVideoOver();
                Intent intent = new Intent(videoActivity,LunchGuideActivity.class);
                videoActivity.startActivity(intent);
                videoActivity.finish();
            }
        }
    }
}
