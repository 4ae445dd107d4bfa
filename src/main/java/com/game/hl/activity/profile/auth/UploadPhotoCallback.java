/*
 * Handles the reply to a photo upload. After the progress indicator is dismissed, failure shows a
 * toast. Success takes the photo list from the response, swaps the empty-state image and text for
 * the grid, and loads the list into the adapter.
 */
package com.game.hl.activity.profile.auth;

import android.view.View;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.AuthentBasicInfoResp;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class UploadPhotoCallback implements ResponseCallback{
	private AuthentAddPhotoActivity activity;
	
	UploadPhotoCallback(AuthentAddPhotoActivity activity){
		this.activity = activity;
	}
	public final void onFailure(JSONObject jsonObject) {
		activity.dissmisProgressHUD();
		MesUtils.showToast(activity, "上传照片失败！");
	}
	public final void onFinish(BaseResponseBean data, String rowJson) {
		activity.dissmisProgressHUD();
		if (data!=null) {
			AuthentBasicInfoResp resp = (AuthentBasicInfoResp)data;
			MesUtils.showToast(activity, "上传照片成功！");
			// The activity's list is replaced by the server's list, not appended to. This assumes
			// resp.data is non-null whenever the bean is.
			activity.photos = resp.data.photos;
			activity.photoGrid.setVisibility(View.VISIBLE);
			activity.noPhotoImage.setVisibility(View.GONE);
			activity.noPhotoText.setVisibility(View.GONE);
			activity.photoAdapter.setPhotos(activity.photos);
		}
		
	}

}
