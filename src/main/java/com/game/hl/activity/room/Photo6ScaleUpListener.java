/*
 * Animation listener that, when the watched animation ends, starts scaleUp6 on the
 * MatchingActivity's servantPhoto6, chaining the animations.
 */
package com.game.hl.activity.room;

import android.view.animation.Animation;

final class Photo6ScaleUpListener extends BaseAnimationListener {

    private MatchingActivity activity;

    Photo6ScaleUpListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.servantPhoto6.startAnimation(activity.scaleUp6);
    }
}
