/*
 * A long-press on a photo starts the delete confirmation on ServantAddPhotoActivity for the photo
 * at this position.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

final class PhotoLongClickListener implements View.OnLongClickListener
{
	private PhotoAdapter adapter;
	private int position;
	
	PhotoLongClickListener(PhotoAdapter adapter, int position) {
		this.adapter = adapter; 
		this.position = position;
	} 

	@Override
	public boolean onLongClick(View v) {
		ServantAddPhotoActivity.confirmDeletePhoto(adapter.activity, adapter.photos.get(position), position);
		// Returning true consumes the long-press, so no click follows it.
		return true;
	}  /* onLongClick*/
	
}
