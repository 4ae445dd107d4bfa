/*
 * Starts the album picker for dialog item 0 and the camera for any other item, both through ZCrop
 * with AuthentActivity as host.
 */
package com.game.hl.activity.profile.auth;

import android.content.DialogInterface;

import com.game.hl.view.ZCrop.ZCrop;

final class PickImageDialogListener implements DialogInterface.OnClickListener{
  private AuthentActivity activity;
  
  PickImageDialogListener(AuthentActivity activity){
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {

    if (which == 0) {
      // 拉起相册
      ZCrop.activityPickImage(this.activity, null, null);
      return;
    }

    // 拉起相机
    ZCrop.activityCameraPickImage(this.activity, null, null);
    return;
  }

}
