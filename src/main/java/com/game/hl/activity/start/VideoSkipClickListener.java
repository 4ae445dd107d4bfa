/*
 * Skip button handler: it stops the video and releases its player, marks the launch video as seen,
 * then opens LunchGuideActivity and finishes the video screen. Unlike the completion path, it
 * ignores the from extra and the lock state.
 */
package com.game.hl.activity.start;

import android.content.Intent;
import android.view.View;

import com.game.hl.data.MesSystemObj;

final class VideoSkipClickListener implements View.OnClickListener {

    private LunchVideoActivity videoActivity;

    VideoSkipClickListener(LunchVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public final void onClick(View view) {
        videoActivity.videoView.stopPlayback();
        MesSystemObj.setLunchVideoOver();
        Intent intent = new Intent(videoActivity, LunchGuideActivity.class);
        videoActivity.startActivity(intent);
        videoActivity.finish();
    }

}
