/*
 * When its animation ends, runs giftShrinkAnim on the owner's loveImage1, chaining the next step
 * of the gift animation.
 */
package com.game.hl.activity.chat;

import android.view.animation.Animation;

final class StartHeaderAnimListener extends AnimationListenerAdapter {
    private GiftAnimator owner;

    StartHeaderAnimListener(GiftAnimator giftAnimator) {
        owner = giftAnimator;
    }

    public final void onAnimationEnd(Animation paramAnimation) {
        owner.loveImage1.startAnimation(owner.giftShrinkAnim);
    }
}
