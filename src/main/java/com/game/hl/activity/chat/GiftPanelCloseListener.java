/*
 * Hides the gift panel's layout when it is tapped. It changes only visibility and leaves other
 * panel state as it is.
 */
package com.game.hl.activity.chat;

import android.view.View;

final class GiftPanelCloseListener implements View.OnClickListener {

    private GiftPanel panel;

    GiftPanelCloseListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.giftLayout.setVisibility(View.INVISIBLE);
    }
}
