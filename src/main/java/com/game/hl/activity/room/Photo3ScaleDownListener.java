/*
 * Animation listener that, when the animation it watches ends, starts scaleDown3 on the
 * MatchingActivity's servantPhoto3, chaining one animation into the next.
 */
package com.game.hl.activity.room;

import android.view.animation.Animation;

final class Photo3ScaleDownListener extends BaseAnimationListener {

    private MatchingActivity activity;

    Photo3ScaleDownListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.servantPhoto3.startAnimation(activity.scaleDown3);
    }
}
