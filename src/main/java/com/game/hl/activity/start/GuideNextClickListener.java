/*
 * Advances the voice guide in LunchGuideActivity by reading and writing the activity's
 * package-private lastClickTime, currentIndex and guideVoices fields directly. Because
 * LunchGuideActivity resets lastClickTime in onResume, a tap within two seconds of the screen
 * appearing is also ignored. Once past the last voice, the listener either closes the guide for
 * the "set" entry or marks the guide done and opens MainActivity.
 */
package com.game.hl.activity.start;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.home.MainActivity;
import com.game.hl.data.MesSystemObj;

import java.util.Calendar;

final class GuideNextClickListener implements View.OnClickListener {

    private LunchGuideActivity guideActivity;

    GuideNextClickListener(LunchGuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - guideActivity.lastClickTime > 2000l) {//两秒之内只承受一次点击
            guideActivity.lastClickTime = currentTimeMillis;
            guideActivity.currentIndex = guideActivity.currentIndex + 1;
            // Example with three voices: accepted taps move the index 0 to 1 to 2, showing each
            // step, and the third accepted tap makes it 3, which ends the guide.
            if (guideActivity.currentIndex < guideActivity.guideVoices.length) {
                guideActivity.showCurrentGuide();
            } else {
                // The "set" entry closes the guide without marking it done or opening the main
                // screen.
                if(guideActivity.from!=null&&"set".equals(guideActivity.from)){
                    guideActivity.finish();
                }else{
                    //引导结束后，将引导状态设为已完成。
                    MesSystemObj.setNewGuideOver();
                    Intent intent = new Intent(guideActivity, MainActivity.class);
                    guideActivity.startActivity(intent);
                    guideActivity.finish();
                }
            }
        }
    }
}
