/*
 * Closes the gift overlay by calling resetGift on its owner when the attached animation ends.
 */
package com.game.hl.activity.chat;

import android.view.animation.Animation;

final class ResetAnimListener extends AnimationListenerAdapter {

	private GiftAnimator owner;

	ResetAnimListener(GiftAnimator owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		owner.resetGift();
	}
}
