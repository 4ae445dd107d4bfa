/*
 * Timer task that posts an OrderCountdownTickRunnable to the OrderSuccessActivity UI thread each
 * time the timer fires.
 */
package com.game.hl.activity.room;

import java.util.TimerTask;

final class OrderCountdownTask extends TimerTask{
    final OrderSuccessActivity activity;

    OrderCountdownTask(OrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new OrderCountdownTickRunnable(this));
    }
}
