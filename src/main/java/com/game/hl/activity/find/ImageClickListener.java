/*
 * Starts image picking when the room image is tapped, creating the shared CropImageUtils on first
 * use and asking for the activity's 2:1 target size.
 */
package com.game.hl.activity.find;

import android.view.View;

import com.game.hl.utils.CropImageUtils;

final class ImageClickListener  implements View.OnClickListener{

	private ChatRoomCreateActivity activity;
	
	ImageClickListener(ChatRoomCreateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.imageUtils==null){
			activity.imageUtils = new CropImageUtils();
		}
		
		activity.imageUtils.activityPickImage(activity,activity.imgWidth,activity.imgHeight);

	}

}
