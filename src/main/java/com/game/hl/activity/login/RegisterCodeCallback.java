package com.game.hl.activity.login;

import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

/**
 * Reply to the SMS code request: "200" starts the resend countdown; other codes were toasted by
 * the response handler.
 */
final class RegisterCodeCallback implements ResponseCallback {
	private LoginActivity activity;

	RegisterCodeCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(BaseResponseBean bean, String json) {
		activity.dissmisProgressHUD();
		if (bean != null && bean.code.equals("200")) {
			MesUtils.showToast(activity, R.string.send_regist_code_success);
			activity.startCodeCountdown();
		}
	}

	@Override
	public void onFailure(JSONObject jsonObject) {
		activity.dissmisProgressHUD();
		MesUtils.showToast(activity, "发送失败");
	}
}
