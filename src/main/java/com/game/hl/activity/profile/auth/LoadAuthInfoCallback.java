/*
 * Handles the reply to the request for the user's authentication info. Both paths first dismiss
 * the progress indicator. Failure shows a toast; success stores the response data on the activity
 * and asks it to display that data.
 */
package com.game.hl.activity.profile.auth;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.AuthentBasicInfoResp;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class LoadAuthInfoCallback implements ResponseCallback{
	private AuthentBasicInfoActivity activity;
	
	LoadAuthInfoCallback(AuthentBasicInfoActivity activity){
		this.activity = activity;
	}
	
	public final void onFailure(JSONObject jsonObject) {
		activity.dissmisProgressHUD();
		MesUtils.showToast(BaseActivity.mContext, "获取认证信息失败");
	}

	public final void onFinish(BaseResponseBean data, String rowJson) {
		activity.dissmisProgressHUD();
		// A null bean only hides the indicator. The cast relies on the request having been sent
		// with AuthentBasicInfoResp as its response type.
		if (data!=null) {
			AuthentBasicInfoResp resp = (AuthentBasicInfoResp) data;
			activity.basicInfo = resp.data;
			activity.showBasicInfo();
		}
	}

}
