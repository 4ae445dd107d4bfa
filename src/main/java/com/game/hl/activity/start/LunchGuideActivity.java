/*
 * Voice guide screen that shows one image and plays the matching voice clip per step, with both
 * arrays read at the same currentIndex. GuideNextClickListener advances currentIndex on taps and
 * calls showCurrentGuide. onResume replays the current step and restarts the tap cooldown, and
 * onStop stops playback.
 */
package com.game.hl.activity.start;

import android.os.Bundle;
import android.widget.ImageView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.MediaPlayerHelper;

import java.util.Calendar;

/**
 * @Description:引导语音单独页面
 */
public class LunchGuideActivity extends BaseActivity {

    private ImageView guideImage;
    private int[] guideImages = {
            R.drawable.guide_img_1,
            R.drawable.guide_img_2,
            R.drawable.guide_img_3
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lunch_guide);
        from = getIntent().getStringExtra("from");
        guideImage = (ImageView) findViewById(R.id.voice_guide_showImg);
        guideImage.setOnClickListener(new GuideNextClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastClickTime = Calendar.getInstance().getTimeInMillis();
        showCurrentGuide();
    }

    /**
     * 停止播放语音
     */
    @Override
    protected void onStop() {
        super.onStop();
        MediaPlayerHelper.getInstance(mContext).stop();
    }

    /**
     * Read from the "from" intent extra; the value "set" makes the guide close at the end instead
     * of opening the main screen.
     */
    String from;

    int currentIndex = 0;
    /**
     * Must stay the same length as guideImages, since both are indexed by currentIndex and the
     * click listener bounds the index only by this array.
     */
    int[] guideVoices = {R.raw.guide_voice_1, R.raw.guide_voice_2, R.raw.guide_voice_3};

    long lastClickTime = 0l;


    /**
     * 显示当前页面图片和声音
     */
    public final void showCurrentGuide(){
        //显示图片
        guideImage.setImageDrawable(getResources().getDrawable(guideImages[currentIndex]));
        //播放语音
        MediaPlayerHelper.getInstance(mContext).playRaw(guideVoices[currentIndex], new GuideVoiceCompletionListener());
    }





}
