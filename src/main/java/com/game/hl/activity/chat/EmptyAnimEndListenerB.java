/*
 * Animation listener that ignores every callback: start, repeat and end.
 */
package com.game.hl.activity.chat;

import android.view.animation.Animation;

final class EmptyAnimEndListenerB extends AnimationListenerAdapter {
    public final void onAnimationEnd(Animation paramAnimation) {
    }
}
