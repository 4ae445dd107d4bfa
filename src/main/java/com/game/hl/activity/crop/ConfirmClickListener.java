package com.game.hl.activity.crop;

import android.view.View;

/**
 * on confirm button is clicked
 */
final class ConfirmClickListener implements View.OnClickListener {

    private CropPreviewActivity activity;

    ConfirmClickListener(CropPreviewActivity crop) {
        activity = crop;
    }
    @Override
    public final void onClick(View v) {
        // The cropping itself lives in CropPreviewActivity.saveCroppedImage; this only forwards the
        // click.
        CropPreviewActivity.saveCroppedImage(this.activity);
    }
}
