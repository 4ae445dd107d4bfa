/*
 * Runnable that, when run, starts scaleUp2 on servantPhoto2 of the MatchingActivity it holds.
 */
package com.game.hl.activity.room;

final class MatchingStartAnimTask implements Runnable {
    private MatchingActivity activity;

    MatchingStartAnimTask(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.servantPhoto2.startAnimation(activity.scaleUp2);
    }
}
