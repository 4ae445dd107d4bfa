/*
 * Runnable, posted with a delay by GiftPanel, that shows the already-created red envelope popup at
 * the center.
 */
package com.game.hl.activity.chat;

final class RedEnvelopeDialogDismisser implements Runnable {

    private GiftPanel panel;

    RedEnvelopeDialogDismisser(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.redEnvelopeDialog
                .showAtCenter();
    }
}
