/*
 * Keeps the ViewPhotoActivity header in step with the photo pager by rewriting it on each page
 * selection, and ignores scroll events.
 */
package com.game.hl.activity.servant;

import android.support.v4.view.ViewPager;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    private ViewPhotoActivity activity;


    PhotoPageChangeListener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    // page selected: shows "current/total" in the header
    @Override
    public final void onPageSelected(int i) {
        // Pages are zero-based, so selecting index 2 of 5 photos shows 3/5.
        activity.setHeaderText(i + 1 + "/" + activity.photos.size());
    }

    @Override
    public final void onPageScrolled(int i, float v, int pixels) {

    }


    @Override
    public final void onPageScrollStateChanged(int i) {

    }
}
