/*
 * Chains the love stages: attached to loveGrowAnim in init, it starts loveShrinkAnim on loveImage2
 * when that grow ends.
 */
package com.game.hl.activity.chat;

import android.view.animation.Animation;

final class StartLoveAnimListener extends AnimationListenerAdapter {

	private GiftAnimator owner;

	StartLoveAnimListener(GiftAnimator owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		owner.loveImage2.startAnimation(owner.loveShrinkAnim);
	}
}
