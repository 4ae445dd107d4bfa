/*
 * Click listener that calls the owner GiftAnimator's resetGift on each tap.
 */
package com.game.hl.activity.chat;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    private GiftAnimator owner;

    RefreshClickListener(GiftAnimator giftAnimator) {
        owner = giftAnimator;
    }

    public final void onClick(View paramView) {
        owner.resetGift();
    }
}
