/*
 * Handles the reply to an update request: the HUD is dismissed either way, and on a non-null
 * response the returned room replaces roomData, the title and image views are refreshed, a success
 * toast is shown and the screen closes. As in CreateCallback, a non-null response must carry data
 * with a title.
 */
package com.game.hl.activity.find;

import android.view.View;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ChatRoomSelfResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class UpdateCallback  implements ResponseCallback {

	private ChatRoomCreateActivity activity;

	UpdateCallback(ChatRoomCreateActivity activity) {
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
			ChatRoomSelfResp result = (ChatRoomSelfResp) resp;
			
			activity.setHeaderText("编辑");
			activity.showHeaderRightView("进入话题");
			
			activity.roomData = result.data;
			
			activity.titleEdit.setText(result.data.title);
			activity.titleEdit.setSelection(activity.roomData.title.length());
			
			activity.tipLayout.setVisibility(View.GONE);
			activity.addImgView.setVisibility(View.VISIBLE);
			
			MesUtils.showToast(BaseActivity.mContext, "话题更新成功");
			
			activity.finish();
		}
	}
}
