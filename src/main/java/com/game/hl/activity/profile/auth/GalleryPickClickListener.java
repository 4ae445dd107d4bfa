/*
 * Handles the gallery button of the add-photo dialog. It closes the dialog, then opens image
 * picking through ZCrop for the task's activity, passing null for both size arguments.
 */
package com.game.hl.activity.profile.auth;

import android.view.View;

import com.game.hl.dialog.ChoiceDialog;
import com.game.hl.view.ZCrop.ZCrop;

final class GalleryPickClickListener implements View.OnClickListener{
	private AddPhotoDialogTask task;
	private ChoiceDialog dialog;
	
	GalleryPickClickListener(AddPhotoDialogTask task, ChoiceDialog dialog){
		this.task = task;
		this.dialog = dialog;
	}
	public final void onClick(View view) {
		dialog.dismiss();
		ZCrop.activityPickImage(task.activity, null, null);
	}
}
