/*
 * Moves the shared BannerController pager to its currentPosition when message 2 arrives, which
 * BannerAutoScrollTask sends on each tick. Messages 0 and 1 are accepted but do nothing.
 */
package com.game.hl.activity.home;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	
	private BannerController bannerView;
	
	BannerHandler(BannerController bannerView) {
		this.bannerView = bannerView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			
		} else if (msg.what == 1) {
			
		} else if (msg.what == 2) {
			this.bannerView.viewPager.setCurrentItem(this.bannerView.currentPosition);
		}
	}
}
