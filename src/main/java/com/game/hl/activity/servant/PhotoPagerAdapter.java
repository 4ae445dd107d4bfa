/*
 * Supplies the full-size photo pages for ViewPhotoActivity's ViewPager, reading the activity's
 * photos list on each call instead of keeping its own. Each page inflates a layout holding a
 * PhotoView, starts loading the photo's image URL into it, and is added to the pager. The inflated
 * root view is itself the key object that isViewFromObject compares.
 */
package com.game.hl.activity.servant;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.database.DBPhoto;
import com.game.hl.utils.ImageLoaderUtils;
import com.game.hl.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

final class PhotoPagerAdapter extends PagerAdapter {

    private ViewPhotoActivity activity;
    private LayoutInflater inflater = LayoutInflater.from(BaseActivity.mContext);

    public PhotoPagerAdapter(ViewPhotoActivity activity) {
        this.activity = activity;
    }


    // page count
    @Override
    public final int getCount() {
        return activity.photos == null ? 0 : activity.photos.size();
    }

    // creates the page for a position
    @Override
    public final Object instantiateItem(View container, int position) {
        View rootView = inflater.inflate(R.layout.item_show_bigimg, null);
        PhotoView photoView = (PhotoView) rootView.findViewById(R.id.photo_image);
        DBPhoto info = activity.photos.get(position);
        ImageLoader.getInstance().displayImage(info.getImgurl(), photoView, ImageLoaderUtils.PhotoOptions());
        ((ViewPager) container).addView(rootView, 0);
        return rootView;
    }

    // removes the page for a position
    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    // POSITION_NONE
    @Override
    public final int getItemPosition(Object object) {
        // Returning this for every page makes the pager destroy and rebuild all pages when
        // notifyDataSetChanged is called, so changes to the photos list show up.
        return -2;
    }
}
