/*
 * Marks the camera activity as captured when the take button is tapped; setting that flag is all
 * this listener does.
 */
package com.game.hl.activity.crop;

import android.view.View;

final class CaptureClickListener implements View.OnClickListener {
    private CropCameraActivity activity;

    CaptureClickListener(CropCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.captured = true;
    }
}
