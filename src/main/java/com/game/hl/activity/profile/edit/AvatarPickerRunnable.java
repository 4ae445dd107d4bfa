/*
 * Builds and shows the avatar source dialog on EditProfileActivity: the camera and gallery buttons
 * go through cropping listeners, and cancel only closes it.
 */
package com.game.hl.activity.profile.edit;

import com.game.hl.dialog.ChoiceDialog;

final class AvatarPickerRunnable implements Runnable {
    /**
     * Package-visible so the camera and gallery listeners, which receive this runnable, can pass
     * the activity to ZCrop.
     */
    final EditProfileActivity activity;
    
    AvatarPickerRunnable(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChoiceDialog avatarDialog = new ChoiceDialog(activity);
        avatarDialog.setOneText("拍照上传");
        avatarDialog.setOneListener(
                new CameraCropClickListener(this, avatarDialog));
        avatarDialog.setTwoText("从相册上传");
        avatarDialog.setTwoListener(
                new GalleryCropClickListener(this, avatarDialog));
        avatarDialog.setCancelText("取消");
        avatarDialog.setCancelListener(new PickerCancelListener(avatarDialog));
        avatarDialog.show();
    } /* run */
} /* AvatarPickerRunnable */
