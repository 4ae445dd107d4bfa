/*
 * Click listener that forwards every click on its view to the OrderInvalidActivity's returnToRoom
 * method.
 */
package com.game.hl.activity.room;

import android.view.View;

final class InvalidOrderClickListener implements View.OnClickListener {
    private OrderInvalidActivity activity;

    InvalidOrderClickListener(OrderInvalidActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.returnToRoom();
    }
}
