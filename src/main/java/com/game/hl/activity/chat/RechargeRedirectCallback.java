/*
 * Opens RechargeMoneyActivity after quick goods load, passing a label extra that marks gift
 * sending as the origin.
 */
package com.game.hl.activity.chat;

import android.content.Intent;

import com.game.hl.activity.recharge.RechargeMoneyActivity;
import com.game.hl.callback.SimpleCallback;

final class RechargeRedirectCallback implements SimpleCallback {

    private GiftPanel panel;

    RechargeRedirectCallback(GiftPanel panel) {
        this.panel = panel;
    }

    /**
     * Failure does nothing, so the user stays where they are with no further feedback.
     */
    @Override
    public final void onFailure() {

    }

    @Override
    public final void onFinish(Object extraData) {
        Intent intent = new Intent();
        intent.setClass(panel.activity, RechargeMoneyActivity.class);
        intent.putExtra("label", "送礼物");
        panel.activity.startActivity(intent);
    }
}
