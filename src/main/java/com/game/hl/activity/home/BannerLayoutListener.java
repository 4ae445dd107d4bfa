/*
 * Before each draw, sets the controller's pageSpacing to the current dot's width plus 20 pixels,
 * and returns true so drawing goes ahead.
 */
package com.game.hl.activity.home;

import android.view.ViewTreeObserver;

class BannerLayoutListener implements ViewTreeObserver.OnPreDrawListener {

	private BannerController bannerView;

	BannerLayoutListener(BannerController bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public boolean onPreDraw() {
		this.bannerView.pageSpacing = this.bannerView.curDot.getWidth() + 20;
		return true;
	}
}
