/*
 * Builds and shows a three-choice dialog for the add-photo activity: camera capture, gallery pick
 * or cancel. Each button's listener is given the dialog so it can close it before acting.
 */
package com.game.hl.activity.profile.auth;

import com.game.hl.dialog.ChoiceDialog;

final class AddPhotoDialogTask implements Runnable{
	/**
	 * Exposed to the camera and gallery listeners, which read it to find the activity that ZCrop
	 * should start picking from.
	 */
	final AuthentAddPhotoActivity activity;
	
	AddPhotoDialogTask(AuthentAddPhotoActivity activity){
		this.activity = activity;
	}
	public final void run() {
			ChoiceDialog dialog = new ChoiceDialog(activity);
			dialog.setOneText("拍照上传");
			dialog.setOneListener(new CameraPickClickListener(this, dialog));
			dialog.setTwoText("从相册上传");
			dialog.setTwoListener(new GalleryPickClickListener(this, dialog));
			dialog.setCancelText("取消");
			dialog.setCancelListener(new CancelClickListener(dialog));
			dialog.show();
	}

}
