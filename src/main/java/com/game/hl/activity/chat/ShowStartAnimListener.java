/*
 * When its animation ends, runs loveStepEndAnim on the owner's loveImage2, chaining the next step
 * of the gift animation.
 */
package com.game.hl.activity.chat;

import android.view.animation.Animation;

final class ShowStartAnimListener extends AnimationListenerAdapter {
    private GiftAnimator owner;

    ShowStartAnimListener(GiftAnimator giftAnimator) {
        owner = giftAnimator;
    }

    public final void onAnimationEnd(Animation paramAnimation) {
        owner.loveImage2.startAnimation(owner.loveStepEndAnim);
    }
}
