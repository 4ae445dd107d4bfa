/*
 * Animation listener that, when the animation it watches ends, starts scaleDown1 on the
 * MatchingActivity's servantPhoto1, chaining one animation into the next.
 */
package com.game.hl.activity.room;

import android.view.animation.Animation;

final class Photo1ScaleDownListener extends BaseAnimationListener {

    private MatchingActivity activity;

    Photo1ScaleDownListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.servantPhoto1.startAnimation(activity.scaleDown1);
    }
}
