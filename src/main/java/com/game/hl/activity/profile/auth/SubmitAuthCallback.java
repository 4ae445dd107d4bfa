/*
 * Handles the reply to the authentication submission. The progress indicator is always dismissed,
 * and failure shows a toast.
 */
package com.game.hl.activity.profile.auth;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONObject;

final class SubmitAuthCallback implements ResponseCallback{
	private AuthentHomeActivity activity;
	
	SubmitAuthCallback(AuthentHomeActivity activity){
		this.activity = activity;
	}
	
	
	public final void onFailure(JSONObject jsonObject) {
		activity.dissmisProgressHUD();
		MesUtils.showToast(BaseActivity.mContext, "认证提交失败");
	}

	public final void onFinish(BaseResponseBean data, String rowJson) {
		activity.dissmisProgressHUD();
		// On success it logs an analytics event through TCAgent, shows a toast, marks
		// authentication passed in the session and clears dataLoaded before finishing. A null
		// response does none of this.
		if (data!=null) {
			TCAgent.onEvent(BaseActivity.mContext, "达人人数");

			MesUtils.showToast(BaseActivity.mContext, "认证提交成功");
			UserSession.getInstance().markAuthPassed();
			UserSession.getInstance().dataLoaded = false;
			activity.finish();
		}
	}

}
