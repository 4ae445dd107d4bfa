/*
 * Reads the typed amount from the red envelope popup, converts it to wealth and sends a
 * RedEnvelopeReq for GiftPanel's recipient.
 */
package com.game.hl.activity.chat;

import com.game.hl.entity.reponseBean.RedEnvelopeResp;
import com.game.hl.entity.requestBean.RedEnvelopeReq;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.utils.MesUtils;

final class RedEnvelopeSender implements Runnable {

    final RedEnvelopeConfirmListener parent;

    RedEnvelopeSender(RedEnvelopeConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        String str = parent.panel.redEnvelopeDialog.numberEdit.getText()
                .toString();
        if (MesUtils.isStringEmpty(str)) {
            MesUtils.showToast(parent.panel.activity,
                    "红包真心不能为空");
        } else {
            // Each typed unit is worth 50 wealth, so "3" becomes 150. The input "0" gives 0 and is
            // rejected below.
            int wealth = Integer.parseInt(str) * 50;
            if (wealth == 0) {
                MesUtils.showToast(parent.panel.activity,
                        "真心不能为空");
                return;
            }
            // Wealth goes into the request as a string and into the callback as an int for the
            // listener.
            ApiClient.getInstance().send(
                    parent.panel.activity,
                    new RedEnvelopeReq(parent.panel.toUserId, "" + wealth),
                    RedEnvelopeResp.class,
                    new RedEnvelopeResultCallback(this, wealth));
        }
    }
}
