/*
 * Animation listener that, when the watched animation ends, starts scaleUp4 on the
 * MatchingActivity's servantPhoto4, chaining the animations.
 */
package com.game.hl.activity.room;

import android.view.animation.Animation;

final class Photo4ScaleUpListener extends BaseAnimationListener {

    private MatchingActivity activity;

    Photo4ScaleUpListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.servantPhoto4.startAnimation(activity.scaleUp4);
    }
}
