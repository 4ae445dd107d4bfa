/*
 * Animation listener that, when the animation it watches ends, starts scaleDown4 on the
 * MatchingActivity's servantPhoto4, chaining one animation into the next.
 */
package com.game.hl.activity.room;

import android.view.animation.Animation;

final class Photo4ScaleDownListener extends BaseAnimationListener{

    private MatchingActivity activity;

    Photo4ScaleDownListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.servantPhoto4.startAnimation(activity.scaleDown4);
    }
}
