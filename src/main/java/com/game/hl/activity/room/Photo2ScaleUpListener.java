/*
 * Animation listener that, when the watched animation ends, starts scaleUp2 on the
 * MatchingActivity's servantPhoto2, chaining the animations.
 */
package com.game.hl.activity.room;

import android.view.animation.Animation;

final class Photo2ScaleUpListener extends BaseAnimationListener {

    private MatchingActivity activity;

    Photo2ScaleUpListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.servantPhoto2.startAnimation(activity.scaleUp2);
    }
}
