/*
 * Animation listener that, when the watched animation ends, starts scaleUp1 on the
 * MatchingActivity's servantPhoto1, chaining the animations.
 */
package com.game.hl.activity.room;

import android.view.animation.Animation;

final class Photo1ScaleUpListener extends BaseAnimationListener{

    private MatchingActivity activity;

    Photo1ScaleUpListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.servantPhoto1.startAnimation(activity.scaleUp1);
    }
}
