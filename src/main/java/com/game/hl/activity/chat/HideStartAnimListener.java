/*
 * When its animation ends, runs loveShrinkAnim on the owner's loveImage2, chaining the next step
 * of the gift animation.
 */
package com.game.hl.activity.chat;

import android.view.animation.Animation;

final class HideStartAnimListener extends AnimationListenerAdapter {
    private GiftAnimator owner;

    HideStartAnimListener(GiftAnimator giftAnimator) {
        owner = giftAnimator;
    }

    public final void onAnimationEnd(Animation paramAnimation) {
        owner.loveImage2.startAnimation(owner.loveShrinkAnim);
    }
}
