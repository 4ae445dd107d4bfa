/*
 * Animation listener that, when the animation it watches ends, starts scaleDown2 on the
 * MatchingActivity's servantPhoto2, chaining one animation into the next.
 */
package com.game.hl.activity.room;

import android.view.animation.Animation;

final class Photo2ScaleDownListener extends BaseAnimationListener {
    private MatchingActivity activity;

    Photo2ScaleDownListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.servantPhoto2.startAnimation(activity.scaleDown2);
    }
}
