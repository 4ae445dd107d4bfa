/*
 * Handles the server reply to a feedback submission. Both the failure path and the finish path
 * dismiss the progress HUD that FeedbackActivity showed before sending.
 */
package com.game.hl.activity.profile.setting;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.FeedbackResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class FeedbackResponseHandler implements ResponseCallback {

	private FeedbackActivity activity;
	
	FeedbackResponseHandler(FeedbackActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onFailure(JSONObject obj) {
		MesUtils
				.showToast(activity,
						R.string.err_feedback);
		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean,
			String resultStr) {
		activity.dissmisProgressHUD();
		
		// A null bean ends handling with no message shown.
		if (responseBean == null) {// fail
			return;
		}
		FeedbackResp resp = (FeedbackResp) responseBean;
		// Code "200" confirms and closes the screen, "401" hands over to the application's logout
		// check, and any other code shows the server's msg.
		if(resp.code.equals("200")){
			MesUtils.showToast(activity, "提交反馈信息成功！");
			activity.finish();
		}else if(resp.code.equals("401")){
			HaiLiaoApplication.getInstance().handleLogoutCheck();
		}else{
			MesUtils.showToast(activity,resp.msg);
		}
		
	}

}
