/*
 * Makes the owner's giftImage visible, then starts bgInAnim on it as one step of the gift
 * animation.
 */
package com.game.hl.activity.chat;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    private GiftAnimator owner;

    ShowViewRunnable(GiftAnimator giftAnimator) {
        owner = giftAnimator;
    }

    public final void run() {
        owner.giftImage.setVisibility(View.VISIBLE);
        owner.giftImage.startAnimation(owner.bgInAnim);
    }
}
