/*
 * Gallery button of the photo-album dialog: closes the dialog and starts ZCrop's gallery pick on
 * ServantAddPhotoActivity with null for both size arguments, as the camera button does.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.dialog.ChoiceDialog;
import com.game.hl.view.ZCrop.ZCrop;

final class GalleryPickClickListener implements View.OnClickListener {
    private PhotoPickerRunnable owner;
    private ChoiceDialog dialog;

    GalleryPickClickListener(PhotoPickerRunnable owner, ChoiceDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ZCrop.activityPickImage(owner.activity, null, null);
    } /* onClick */

} /* GalleryPickClickListener */
