package com.game.hl.activity.servant;

import android.support.v4.view.bk;

final class PhotoPageChangeListener implements bk {
    private ViewPhotoActivity activity;


    PhotoPageChangeListener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    // page selected: shows "current/total" in the header
    @Override
    public final void a(int i) {
        // Positions are zero-based, so the first of 5 photos shows "1/5".
        activity.setHeaderText(i + 1 + "/" + activity.photos.size());
    }

    @Override
    public final void a(int i, float v) {

    }


    @Override
    public final void b(int i) {

    }
}
