/*
 * Makes the owner's loveImage1 visible, then starts giftGrowAnim on it as one step of the gift
 * animation.
 */
package com.game.hl.activity.chat;

import android.view.View;

final class ShowHeaderRunnable implements Runnable {
    private GiftAnimator owner;

    ShowHeaderRunnable(GiftAnimator giftAnimator) {
        owner = giftAnimator;
    }

    public final void run() {
        owner.loveImage1.setVisibility(View.VISIBLE);
        owner.loveImage1.startAnimation(owner.giftGrowAnim);
    }
}
