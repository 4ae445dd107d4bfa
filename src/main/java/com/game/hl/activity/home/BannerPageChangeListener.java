/*
 * Reduces the selected position modulo the banner count, animates the indicator dot there and
 * records it as currentPosition. Reaching the last banner posts message 0 after 500 ms. An empty
 * banner list is ignored.
 */
package com.game.hl.activity.home;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	
	private BannerController bannerView;
	
	BannerPageChangeListener(BannerController bannerView) {
		this.bannerView = bannerView;
	}
	
	@Override
	public void onPageSelected(int position) {
		int size = this.bannerView.banners.size();
		if (size > 0) {
			int currentPostion = position % size;
			BannerController.animateDot(this.bannerView, currentPostion);
			
			if (currentPostion == size - 1) {
				this.bannerView.handler.sendEmptyMessageDelayed(0, 500);
			} else if (this.bannerView.currentPosition == size - 1) {
				this.bannerView.handler.sendEmptyMessageDelayed(1, 100);
			}
			this.bannerView.currentPosition = currentPostion;
			super.onPageSelected(position);
		}
	}
}
