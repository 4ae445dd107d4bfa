package com.game.hl.activity.crop;

import android.widget.RelativeLayout;

import com.lorvetro.comlib.utils.DimUtils;

/**
 * makes the selector a square as wide as the screen
 */
final class SquarePreviewRunnable implements Runnable {

    private CropPreviewActivity activity;

    SquarePreviewRunnable(CropPreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void run() {
        // set the width and height
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)activity.selector.getLayoutParams();
        // Height copies width, so the selector is a screen-wide square; a 1080 screen gives
        // 1080x1080. The cast requires a RelativeLayout parent.
        params.width = DimUtils.getScreenWidth(activity);
        params.height = params.width;
        activity.selector.setLayoutParams(params);
    }
}
