/*
 * Runs on the UI thread after a fresh session arrives and rebuilds the status line. It cancels and
 * drops any running timer, then shows the waiting or ended text, or starts a new
 * SessionCountdownTimer for the remaining time.
 */
package com.game.hl.activity.chat;

import com.game.hl.R;

final class UpdateCountdownRunnable implements Runnable {
    private ChatSessionCallback parent;

    UpdateCountdownRunnable(ChatSessionCallback chatSessionCallback) {
        parent=chatSessionCallback;
    }

    public final void run() {
        ChatMoreFragment fragment=parent.fragment;
        // Cancelled first so that only one timer ever writes the status text.
        if (fragment.countDownTimer != null) {
            fragment.countDownTimer.cancel();
            fragment.countDownTimer = null;
        }
        // With no session, the timer is cleared and the status keeps its previous text.
        if (fragment.chatSession != null) {
            if (fragment.chatSession.isTalkingWaiting()) {
                fragment.statusText.setText(R.string.chatsession_state_waiting);
                return;
            }
            if (fragment.chatSession.isTalkEnd()) {
                fragment.statusText.setText(R.string.chatsession_state_End);
                return;
            }
            try {
                // endTime and now_time are seconds, turned into milliseconds for the timer; for
                // example 1000 minus 700 gives 300000 ms, five minutes.
                long time = (fragment.chatSession.endTime - fragment.chatSession.now_time) * 1000L;
                fragment.countDownTimer = new SessionCountdownTimer(fragment, time);
                fragment.countDownTimer.start();
                return;
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }
}
