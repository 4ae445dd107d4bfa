/*
 * Animation listener that, when the animation it watches ends, starts scaleDown6 on the
 * MatchingActivity's servantPhoto6, chaining one animation into the next.
 */
package com.game.hl.activity.room;

import android.view.animation.Animation;

final class Photo6ScaleDownListener extends BaseAnimationListener {

    private MatchingActivity activity;

    Photo6ScaleDownListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.servantPhoto6.startAnimation(activity.scaleDown6);
    }
}
