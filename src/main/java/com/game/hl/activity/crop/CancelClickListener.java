/*
 * Closes the crop preview screen on click and reports RESULT_CANCELED to the activity that started
 * it for a result.
 */
package com.game.hl.activity.crop;

import android.app.Activity;
import android.view.View;

/**
 * on cancel button is clicked
 */
final class CancelClickListener implements View.OnClickListener {

    private CropPreviewActivity activity;

    CancelClickListener(CropPreviewActivity crop) {
        this.activity = crop;
    }
    @Override
    public final void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
