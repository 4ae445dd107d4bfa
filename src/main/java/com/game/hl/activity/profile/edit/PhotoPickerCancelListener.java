package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.dialog.ChoiceDialog;

final class PhotoPickerCancelListener implements View.OnClickListener {
    private PhotoPickerRunnable owner;
    private ChoiceDialog dialog;

    PhotoPickerCancelListener(PhotoPickerRunnable owner, ChoiceDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Resets the photo type before closing, as AddPhotoCallback does on failure and on every
        // response code.
        ServantAddPhotoActivity.resetPhotoType(owner.activity);
        dialog.dismiss();
    } /* onClick */

} /* PhotoPickerCancelListener */
