package com.game.hl.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.entity.requestBean.ThirdLoginAccountReq;
import com.game.hl.utils.MesUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Receives the WeChat sign-in code from WXEntryActivity, turns it into the account's openid,
 * access token, nickname, head and sex through WeChat's OAuth API, and logs in with them.
 */
final class WeixinLoginReceiver extends BroadcastReceiver {
	private static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	private static final String WEIXIN_OAUTH_BASE = "https://api.weixin.qq.com/sns/";
	/** Value of ThirdLoginAccountReq's "from" for WeChat accounts. */
	static final int FROM_WEIXIN = 1;

	private LoginActivity activity;
	private AsyncHttpClient client = new AsyncHttpClient();

	WeixinLoginReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String code = intent.getStringExtra("code");
		client.get(WEIXIN_OAUTH_BASE + "oauth2/access_token?appid=" + LoginActivity.WEIXIN_APP_ID + "&secret="
				+ WEIXIN_APP_SECRET + "&code=" + code + "&grant_type=authorization_code", new TokenHandler());
	}

	private void fail() {
		MesUtils.stopProgressDialog();
		MesUtils.showToast(activity, "登录失败");
	}

	private final class TokenHandler extends JsonHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			String token = response.optString("access_token", null);
			String openId = response.optString("openid", null);
			if (token == null || openId == null) {
				fail();
				return;
			}
			client.get(WEIXIN_OAUTH_BASE + "userinfo?access_token=" + token + "&openid=" + openId,
					new UserInfoHandler(openId, token));
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			fail();
		}
	}

	private final class UserInfoHandler extends JsonHttpResponseHandler {
		private String openId;
		private String token;

		UserInfoHandler(String openId, String token) {
			this.openId = openId;
			this.token = token;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			MesUtils.stopProgressDialog();
			// WeChat's sex is 1 for male and 2 for female.
			String sex = response.optInt("sex") == 2 ? "女" : "男";
			activity.showProgressHUD("");
			ApiClient.send(activity, new ThirdLoginAccountReq(FROM_WEIXIN, openId, token,
					response.optString("nickname"), response.optString("headimgurl"), sex),
					LoginResp.class, new LoginCallback(activity, "", ""));
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			fail();
		}
	}
}
