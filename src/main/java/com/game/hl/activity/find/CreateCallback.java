/*
 * Handles the reply to a create request: the HUD is dismissed either way, and on a non-null
 * response the screen switches to edit mode with the returned room's data, shows a success toast
 * and closes.
 */
package com.game.hl.activity.find;

import android.view.View;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ChatRoomSelfResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class CreateCallback implements ResponseCallback {

	private ChatRoomCreateActivity activity;

	CreateCallback(ChatRoomCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(JSONObject resp) {
		activity.dissmisProgressHUD();
	}

	@Override
	public void onFinish(BaseResponseBean resp, String redirect_url) {
		activity.dissmisProgressHUD();
		if (resp != null) {
			// result.data and its title must be non-null here, or the lines below throw
			// NullPointerException.
			ChatRoomSelfResp result = (ChatRoomSelfResp) resp;
			
			activity.setHeaderText("编辑");
			activity.showHeaderRightView("进入话题");
			
			activity.roomData = result.data;
			
			activity.titleEdit.setText(result.data.title);
			activity.titleEdit.setSelection(activity.roomData.title.length());
			
			activity.tipLayout.setVisibility(View.GONE);
			activity.addImgView.setVisibility(View.VISIBLE);
			
			MesUtils.showToast(BaseActivity.mContext, "话题创建成功");
			// The screen closes only when a response arrived.
			activity.finish();
		}
	}
}
