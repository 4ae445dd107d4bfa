/*
 * Handles the server's reply to a registration request. The progress HUD is closed in every case,
 * and a failed request shows a generic error toast. A "200" reply gives the new uid and token to
 * the activity, together with a task that registers the account in UserSession.
 */
package com.game.hl.activity.login;

import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.RegistResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

/**
 * Reply to a registration: on "200" the new account is logged in.
 */
final class RegisterCallback implements ResponseCallback {
	private LoginActivity activity;
	private String phone;
	private String pwd;

	RegisterCallback(LoginActivity activity, String phone, String pwd) {
		this.activity = activity;
		this.phone = phone;
		this.pwd = pwd;
	}

	@Override
	public void onFinish(BaseResponseBean bean, String json) {
		activity.dissmisProgressHUD();
		// A null bean or any other code only closes the HUD here, so the user stays on the screen.
		if (bean != null && bean.code.equals("200")) {
			final RegistResp resp = (RegistResp) bean;
			activity.onAccountReady(resp.data.uid, resp.data.token, new Runnable() {
				@Override
				public void run() {
					UserSession.getInstance().onRegister(resp, phone, pwd);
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
