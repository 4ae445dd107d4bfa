/*
 * Serves the controller's pageViews to the ViewPager one to one: the count is the list size and
 * each page view is its own key object. Each instantiated page is inserted at index 0 of the
 * container and gets a BannerClickListener bound to its position. Destroyed pages are removed
 * again.
 */
package com.game.hl.activity.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class BannerPagerAdapter extends PagerAdapter {

	final BannerController bannerView;

	BannerPagerAdapter(BannerController bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public int getCount() {
		return this.bannerView.pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View pageView = this.bannerView.pageViews.get(position);
		container.addView(pageView, 0);
		pageView.setOnClickListener(new BannerClickListener(this, position));
		return pageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
