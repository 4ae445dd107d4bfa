/*
 * Reveals the crop camera screen's bottom bar when run; CropCameraTask posts it after adding the
 * camera preview.
 */
package com.game.hl.activity.crop;

import android.view.View;

/**
 * the show camera view runnable
 */
final class ShowCameraViewRunnable implements Runnable {

    private CropCameraTask task;

    ShowCameraViewRunnable(CropCameraTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.bottomLayout.setVisibility(View.VISIBLE);
    }
}
