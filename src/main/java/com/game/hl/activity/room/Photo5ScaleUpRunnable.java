/*
 * Runnable that starts scaleUp5 on the MatchingActivity's servantPhoto5 each time it is run.
 */
package com.game.hl.activity.room;

final class Photo5ScaleUpRunnable implements Runnable {
    private MatchingActivity activity;

    Photo5ScaleUpRunnable(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.servantPhoto5.startAnimation(activity.scaleUp5);
    }
}
