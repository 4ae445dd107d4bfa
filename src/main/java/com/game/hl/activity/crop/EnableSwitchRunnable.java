/*
 * Runs 1400 ms after a camera switch and lets the header switch button act again.
 */
package com.game.hl.activity.crop;

final class EnableSwitchRunnable implements Runnable {
    private CropCameraActivity activity;

    EnableSwitchRunnable(CropCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.switchEnabled = true;
    }
}
