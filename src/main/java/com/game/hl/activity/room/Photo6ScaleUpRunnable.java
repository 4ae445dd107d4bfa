/*
 * Runnable that starts scaleUp6 on the MatchingActivity's servantPhoto6 each time it is run.
 */
package com.game.hl.activity.room;

final class Photo6ScaleUpRunnable implements Runnable {
    private MatchingActivity activity;

    Photo6ScaleUpRunnable(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.servantPhoto6.startAnimation(activity.scaleUp6);
    }
}
