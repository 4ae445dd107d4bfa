/*
 * Handles the confirm click on OrderSuccessActivity. The isActive flag lets only the first click
 * through; that click cancels the timer, resets countdown to 10 and calls goToChat.
 */
package com.game.hl.activity.room;

import android.view.View;

final class OrderConfirmClickListener implements View.OnClickListener {
    private OrderSuccessActivity activity;

    OrderConfirmClickListener(OrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isActive) {
            activity.isActive = false;
            activity.timer.cancel();
            activity.countdown = 10;
            activity.goToChat();
        }
    }
}
