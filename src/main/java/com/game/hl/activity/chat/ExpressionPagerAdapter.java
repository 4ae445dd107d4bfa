/*
 * ViewPager adapter over a fixed list of prebuilt page views. It adds and removes those same views
 * as the pager creates and destroys pages.
 */
package com.game.hl.activity.chat;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/*
 * 表情页adapter
 */
public final class ExpressionPagerAdapter extends PagerAdapter {

    /**
     * Holds the caller's list reference rather than a copy, so later changes to that list change
     * the page content.
     */
    private List<View> pages;

    public ExpressionPagerAdapter(List<View> datas) {
        this.pages = datas;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        // The page view itself serves as the key object, which is why isViewFromObject can compare
        // by identity.
        return pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
