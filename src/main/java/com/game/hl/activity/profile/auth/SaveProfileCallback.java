/*
 * Handles the reply to saving the basic profile. The progress indicator is always dismissed and
 * failure shows a toast. A non-null response marks basic info as filled in the session, sets
 * dataLoaded to true and closes the activity.
 */
package com.game.hl.activity.profile.auth;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class SaveProfileCallback implements ResponseCallback{
	private AuthentBasicInfoActivity activity;
	
	SaveProfileCallback(AuthentBasicInfoActivity activity){
		this.activity = activity;
	}
	
	public final void onFailure(JSONObject jsonObject) {
		activity.dissmisProgressHUD();
		MesUtils.showToast(BaseActivity.mContext, "保存资料失败");
	}
	
	public final void onFinish(BaseResponseBean data, String rowJson) {
		activity.dissmisProgressHUD();
		// A null response only hides the indicator, so the user stays on the form.
		if (data!=null) {
			UserSession.getInstance().markBasicInfoFlag();
			UserSession.getInstance().dataLoaded = true;
			MesUtils.showToast(activity, "保存资料成功");
			activity.finish();
		}
	}

	
}
