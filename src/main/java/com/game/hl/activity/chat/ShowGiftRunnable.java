/*
 * Posted by GiftAnimator.showGift after 100 ms; it reads the owner's package-visible fields, so
 * init must have run first.
 */
package com.game.hl.activity.chat;

import android.view.View;

/**
 * 显示礼物布局并启动背景动画
 */
final class ShowGiftRunnable implements Runnable {

	private GiftAnimator owner;

	ShowGiftRunnable(GiftAnimator owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.animLayout.setVisibility(View.VISIBLE);
		owner.bgImage.setVisibility(View.VISIBLE);
		owner.bgImage.startAnimation(owner.bgHoldAnim);
	}
}
