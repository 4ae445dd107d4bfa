/*
 * Gives animation listeners empty start and repeat callbacks, so subclasses only need to implement
 * onAnimationEnd.
 */
package com.game.hl.activity.chat;

import android.view.animation.Animation;

abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    public void onAnimationStart(Animation paramAnimation) {
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }
}
