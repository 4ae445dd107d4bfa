/*
 * Counts the remaining chat time down in one-second ticks and writes it to the fragment's status
 * text. When the timer finishes, or TimeUtils.timeGap returns an empty string, it shows "time up"
 * and sets the talk button tag to "2", so the next tap sends the give-free-time request.
 */
package com.game.hl.activity.chat;

import android.os.CountDownTimer;

import com.game.hl.utils.MesUtils;
import com.game.hl.utils.TimeUtils;

final class SessionCountdownTimer extends CountDownTimer {
    private ChatMoreFragment fragment;

    public SessionCountdownTimer(ChatMoreFragment chatMoreFragment, long milionseconds) {
        super(milionseconds, 1000);
        fragment = chatMoreFragment;
    }

    public final void onFinish() {
        fragment.statusText.setText("时间到");
        fragment.talkAgainButton.setTag("2");
    }

    public final void onTick(long millisUntilFinished) {
        // Whole seconds left, rounded down; for example 125400 ms gives 125.
        long seconds = millisUntilFinished / 1000;
        String timeGapString = TimeUtils.timeGap(seconds);
        if (MesUtils.isStringEmpty(timeGapString)) {
            fragment.statusText.setText("时间到");
            fragment.talkAgainButton.setTag("2");
            return;
        }
        fragment.statusText.setText("剩余时间：" + timeGapString);
    }
}
