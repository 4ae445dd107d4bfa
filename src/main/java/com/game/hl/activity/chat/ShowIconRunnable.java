/*
 * Makes the owner's loveImage2 visible, then starts loveGrowAnim on it as one step of the gift
 * animation.
 */
package com.game.hl.activity.chat;

import android.view.View;

final class ShowIconRunnable implements Runnable {


    private GiftAnimator owner;

    ShowIconRunnable(GiftAnimator giftAnimator) {
        owner = giftAnimator;
    }

    public final void run() {
        owner.loveImage2.setVisibility(View.VISIBLE);
        owner.loveImage2.startAnimation(owner.loveGrowAnim);
    }
}
