/*
 * Runnable that starts scaleUp4 on the MatchingActivity's servantPhoto4 each time it is run.
 */
package com.game.hl.activity.room;

final class Photo4ScaleUpRunnable implements Runnable{

    private MatchingActivity activity;

    Photo4ScaleUpRunnable(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.servantPhoto4.startAnimation(activity.scaleUp4);
    }
}
