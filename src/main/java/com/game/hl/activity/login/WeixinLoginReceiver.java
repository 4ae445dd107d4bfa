package com.game.hl.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.entity.requestBean.ThirdLoginAccountReq;
import com.game.hl.utils.MesUtils;

/**
 * Receives the WeChat sign-in code from WXEntryActivity and logs in with it through the app's
 * server ("user/oauthLogin"): the code goes as the token, and the server finds the account for it.
 */
final class WeixinLoginReceiver extends BroadcastReceiver {
	/** Value of ThirdLoginAccountReq's "from" for WeChat accounts. */
	static final int FROM_WEIXIN = 1;

	private LoginActivity activity;

	WeixinLoginReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		MesUtils.stopProgressDialog();
		activity.showProgressHUD("");
		ApiClient.send(activity, new ThirdLoginAccountReq(FROM_WEIXIN, null, intent.getStringExtra("code"), null, null, null),
				LoginResp.class, new LoginCallback(activity, "", ""));
	}
}
