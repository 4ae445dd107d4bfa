/*
 * Timer task that posts a CountdownTickRunnable to the MatchingActivity UI thread each time the
 * timer fires, so the view updates run on the main thread.
 */
package com.game.hl.activity.room;

import java.util.TimerTask;

final class MatchingCountdownTask extends TimerTask {
    final MatchingActivity activity;

    MatchingCountdownTask(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new CountdownTickRunnable(this));
    }
}
