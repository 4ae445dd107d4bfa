package com.game.hl.utils;

import android.app.Activity;
import android.content.Intent;

import com.game.hl.data.PathInfo;
import com.game.hl.view.ZCrop.ZCrop;

/**
 * Pick a picture from the gallery and crop it to a size, through ZCrop and ZCropImageActivity.
 * The crop result comes back to the activity under ZCrop.CROP_DATA (10); filePath then holds the
 * cropped picture as a "file://" URI.
 */
public class CropImageUtils {
	public String filePath;

	public void activityPickImage(Activity activity, int width, int height) {
		ZCrop.activityPickImage(activity, width, height);
	}

	/**
	 * Handles the pick and camera results (starts the crop screen) and returns true for them.
	 * A crop result sets filePath and returns false so the caller shows it.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode == ZCrop.ZCROP_REQUEST_PICK || requestCode == ZCrop.ZCROP_REQUEST_CAMERA) {
			ZCrop.onActivityResult(activity, requestCode, resultCode, data);
			return true;
		}
		if (requestCode == ZCrop.CROP_DATA && resultCode == Activity.RESULT_OK && data != null) {
			PathInfo pathInfo = (PathInfo) data.getSerializableExtra("pathInfo");
			if (pathInfo != null) {
				filePath = "file://" + pathInfo.bigPath;
			}
		}
		return false;
	}
}
