/*
 * Runs one countdown tick on the UI thread. It decrements the MatchingActivity countdown and shows
 * it in timePicker as minutes and seconds. Once the count drops below zero, it calls cancelTimers
 * and cancelOrder and shows 00:00.
 */
package com.game.hl.activity.room;

final class CountdownTickRunnable implements Runnable {
    private MatchingCountdownTask task;

    CountdownTickRunnable(MatchingCountdownTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.countdown --;
        int minutes = task.activity.countdown / 60;
        int seconds = task.activity.countdown % 60;
        if (task.activity.countdown < 0) {
            task.activity.cancelTimers();
            task.activity.cancelOrder();
            task.activity.timePicker.setText("00:00");
        }else{
            // Seconds below 10 get a leading zero, e.g. a countdown of 65 gives minutes 1, seconds
            // 5 and the text 01:05.
            if (seconds < 10) {
                task.activity.timePicker.setText("0" + minutes + ":0" + seconds);
            }else {
                task.activity.timePicker.setText("0" + minutes + ":" + seconds);
            }
        }
    }
}
