/*
 * Gives animation listeners empty start and repeat callbacks, so subclasses only need to implement
 * onAnimationEnd.
 */
package com.game.hl.activity.room;

import android.view.animation.Animation;

abstract class BaseAnimationListener implements Animation.AnimationListener{

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
