/*
 * Runnable that starts scaleUp3 on the MatchingActivity's servantPhoto3 each time it is run.
 */
package com.game.hl.activity.room;

final class Photo3ScaleUpRunnable implements Runnable {
    private MatchingActivity activity;

    Photo3ScaleUpRunnable(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.servantPhoto3.startAnimation(activity.scaleUp3);
    }
}
