/*
 * Handles the reply to the own-room query sent from onCreate. The HUD is dismissed either way;
 * when a room comes back, the screen switches to edit mode, stores it in roomData, fills the title
 * with the cursor at its end, hides the add-image tip and loads the room's image URL into the
 * image view.
 */
package com.game.hl.activity.find;

import android.view.View;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ChatRoomSelfResp;
import com.game.hl.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

final class LoadCallback  implements ResponseCallback {

	private ChatRoomCreateActivity activity;

	LoadCallback(ChatRoomCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(JSONObject resp) {
		activity.dissmisProgressHUD();
	}

	@Override
	public void onFinish(BaseResponseBean resp, String redirect_url) {
		activity.dissmisProgressHUD();
		
		// A null response, or no room yet, keeps create mode, with roomData left null.
		if (resp != null && ((ChatRoomSelfResp) resp).data != null) {
			
			ChatRoomSelfResp result = (ChatRoomSelfResp) resp;
			
			activity.setHeaderText("编辑");
			activity.showHeaderRightView("进入话题");
			
			activity.roomData = result.data;
			
			activity.titleEdit.setText(result.data.title);
			// Places the cursor after the last character; the title must be non-null.
			activity.titleEdit.setSelection(activity.roomData.title.length());
			
			activity.tipLayout.setVisibility(View.GONE);
			activity.addImgView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(result.data.img, activity.imgView,ImageLoaderUtils.findOnlineParams());
		
		}
		
	}
}
