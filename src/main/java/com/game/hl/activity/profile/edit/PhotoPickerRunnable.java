/*
 * Builds and shows the photo source dialog on ServantAddPhotoActivity: the camera and gallery
 * buttons start ZCrop picks without size arguments, and cancel resets the photo type before
 * closing.
 */
package com.game.hl.activity.profile.edit;

import com.game.hl.dialog.ChoiceDialog;

final class PhotoPickerRunnable implements Runnable {
    /**
     * Package-visible so the three button listeners, which receive this runnable, can reach the
     * activity.
     */
    final ServantAddPhotoActivity activity;

    PhotoPickerRunnable(ServantAddPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChoiceDialog photoDialog = new ChoiceDialog(activity);
        photoDialog.setOneText("拍照上传");
        photoDialog.setOneListener(new CameraPickClickListener(this, photoDialog));

        photoDialog.setTwoText("从相册上传");
        photoDialog.setTwoListener(new GalleryPickClickListener(this, photoDialog));

        photoDialog.setCancelText("取消");
        photoDialog.setCancelListener(new PhotoPickerCancelListener(this, photoDialog));
        photoDialog.show();
    } /* run */

} /* PhotoPickerRunnable */
