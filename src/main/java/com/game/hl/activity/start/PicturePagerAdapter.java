/*
 * Pager adapter over a fixed list of prebuilt page views shared with LunchPictureActivity. Each
 * position's view is added to the pager when instantiated and removed when destroyed. The view
 * itself serves as the page key, so isViewFromObject compares identity.
 */
package com.game.hl.activity.start;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public final class PicturePagerAdapter extends PagerAdapter {

    private ArrayList<View> pageViews;// 滑动的图片集合

    public PicturePagerAdapter(ArrayList<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public final int getCount() {
        // A null list gives zero pages.
        return pageViews != null ? pageViews.size() : 0;
    }

    @Override
    public final Object instantiateItem(View container, int i) {
        ((ViewPager) container).addView(pageViews.get(i), 0);
        return pageViews.get(i);
    }

    @Override
    public final void destroyItem(View container, int i, Object object) {
        ((ViewPager) container).removeView(pageViews.get(i));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
