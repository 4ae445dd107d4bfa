/*
 * Completion handler for the user-info request, by uid, made by UserSession.refreshUserInfo for
 * accounts not in receive mode: on finish it refreshes the profile tab and calls the optional
 * SimpleCallback with null; on failure it does nothing.
 */
package com.game.hl.session;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;

import org.json.JSONObject;

final class InfoLoadFallbackCallback implements ResponseCallback {
	private UserSession session;
	private SimpleCallback callback;

	InfoLoadFallbackCallback(UserSession session, SimpleCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	@Override
	public void onFailure(JSONObject errors) {
	}

	@Override
	public void onFinish(BaseResponseBean responseBean, String json) {
		HaiLiaoApplication.getInstance().getMainActivity();
		MainActivity.refreshProfileTab();
		if (callback != null)
			callback.onFinish(null);
	}
}
