/*
 * Start button handler for the picture screen; besides what its method comment says, it logs a
 * TCAgent event and fades the button out before the voice starts. Navigation happens in
 * PictureVoiceCompletionListener, which reaches the activity through the pictureActivity field.
 */
package com.game.hl.activity.start;

import android.view.View;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.MediaPlayerHelper;
import com.game.hl.data.MesSystemObj;
import com.game.hl.utils.MesAnimationUtils;
import com.tendcloud.tenddata.TCAgent;

final class PictureStartClickListener implements View.OnClickListener {

    final LunchPictureActivity pictureActivity;

    PictureStartClickListener(LunchPictureActivity pictureGuideActivity) {
        pictureActivity = pictureGuideActivity;
    }

    /**
     * 标记启动图已看过，播放引导语音，播放完毕后进入主界面。
     */
    @Override
    public final void onClick(View view) {
        MesSystemObj.setLunchVideoOver();
        TCAgent.onEvent(BaseActivity.mContext, "开始体验");
        MesAnimationUtils.hideAlphaAnimation(pictureActivity.startButton, 500);
        MediaPlayerHelper.getInstance(BaseActivity.mContext).playRaw(R.raw.guide_voice_0, new PictureVoiceCompletionListener(this));
    }
}
