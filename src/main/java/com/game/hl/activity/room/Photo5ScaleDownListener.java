/*
 * Animation listener that, when the animation it watches ends, starts scaleDown5 on the
 * MatchingActivity's servantPhoto5, chaining one animation into the next.
 */
package com.game.hl.activity.room;

import android.view.animation.Animation;

final class Photo5ScaleDownListener extends BaseAnimationListener {

    private MatchingActivity activity;

    Photo5ScaleDownListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.servantPhoto5.startAnimation(activity.scaleDown5);
    }
}
