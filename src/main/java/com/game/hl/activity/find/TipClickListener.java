/*
 * Starts image picking when the empty-image tip is tapped; shares activity.imageUtils with
 * ImageClickListener, creating it on first use, and asks for imgWidth by imgHeight.
 */
package com.game.hl.activity.find;

import android.view.View;

import com.game.hl.utils.CropImageUtils;

final class TipClickListener implements View.OnClickListener {

	private ChatRoomCreateActivity activity;
	
	TipClickListener(ChatRoomCreateActivity activity){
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
