/*
 * Animation listener that, when the watched animation ends, starts scaleUp5 on the
 * MatchingActivity's servantPhoto5, chaining the animations.
 */
package com.game.hl.activity.room;

import android.view.animation.Animation;

final class Photo5ScaleUpListener extends BaseAnimationListener {

    private MatchingActivity activity;

    Photo5ScaleUpListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.servantPhoto5.startAnimation(activity.scaleUp5);
    }
}
