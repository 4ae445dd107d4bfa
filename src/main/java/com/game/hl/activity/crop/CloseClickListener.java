/*
 * Closes the camera screen from the cancel button. The activity's pause and destroy handlers then
 * release the camera.
 */
package com.game.hl.activity.crop;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private CropCameraActivity activity;

    CloseClickListener(CropCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
