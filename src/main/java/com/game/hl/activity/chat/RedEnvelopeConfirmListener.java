/*
 * Receives the popup's send confirmation, logs a TCAgent event and runs RedEnvelopeSender on the
 * UI thread to read the popup input.
 */
package com.game.hl.activity.chat;

import com.game.hl.dialog.LoverRedPacketListener;
import com.tendcloud.tenddata.TCAgent;

final class RedEnvelopeConfirmListener implements LoverRedPacketListener {

    final GiftPanel panel;

    RedEnvelopeConfirmListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSend() {
        TCAgent.onEvent(panel.activity, "点击确定赠送按钮");
        panel.activity.runOnUiThread(new RedEnvelopeSender(this));

    }
}
