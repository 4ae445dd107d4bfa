package com.game.hl.activity.home;

import java.util.TimerTask;

class BannerAutoScrollTask extends TimerTask {

	private BannerController bannerView;

	BannerAutoScrollTask(BannerController bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void run() {
		// The index resets to 0 once it reaches pageViews.size(). With 3 pages it runs 1, 2, 0.
		this.bannerView.currentPosition++;
		if (this.bannerView.currentPosition >= this.bannerView.pageViews.size()) {
			this.bannerView.currentPosition = 0;
		}
		this.bannerView.handler.sendEmptyMessage(2);
	}
}
