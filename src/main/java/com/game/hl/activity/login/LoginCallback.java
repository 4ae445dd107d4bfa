/*
 * Handles the server's reply to a login request. The progress HUD is closed in every case, and a
 * failed request shows a generic error toast. A "200" reply hands its uid and token to the
 * activity, together with a task that records the login in UserSession.
 */
package com.game.hl.activity.login;

import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

/**
 * Reply to a phone or WeChat login: on "200" the session takes the account.
 */
final class LoginCallback implements ResponseCallback {
	private LoginActivity activity;
	private String mobile;
	private String pwd;

	LoginCallback(LoginActivity activity, String mobile, String pwd) {
		this.activity = activity;
		this.mobile = mobile;
		this.pwd = pwd;
	}

	@Override
	public void onFinish(BaseResponseBean bean, String json) {
		activity.dissmisProgressHUD();
		if (bean != null && bean.code.equals("200")) {
			// The cast needs the request to have been sent with LoginResp.class as the reply type,
			// as WeixinLoginReceiver does.
			final LoginResp resp = (LoginResp) bean;
			activity.onAccountReady(resp.data.uid, resp.data.token, new Runnable() {
				@Override
				public void run() {
					UserSession.getInstance().onLogin(resp, mobile, pwd);
				}
			});
		}
	}

	@Override
	public void onFailure(JSONObject jsonObject) {
		activity.dissmisProgressHUD();
		MesUtils.showToast(activity, R.string.onfailure);
	}
}
