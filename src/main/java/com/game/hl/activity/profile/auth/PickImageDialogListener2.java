/*
 * Reacts to a choice in a list dialog. Index 0 picks from the gallery and any other index starts
 * the camera; both calls pass 480 and 480 as ZCrop's size arguments.
 */
package com.game.hl.activity.profile.auth;

import android.content.DialogInterface;

import com.game.hl.view.ZCrop.ZCrop;

final class PickImageDialogListener2 implements DialogInterface.OnClickListener{
	private AuthentBasicInfoActivity activity;
	
	PickImageDialogListener2(AuthentBasicInfoActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			ZCrop.activityPickImage(activity, 480, 480);
		} else {
			ZCrop.activityCameraPickImage(activity, 480, 480);
		}
	}

}
