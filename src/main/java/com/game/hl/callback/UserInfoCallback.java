/*
 * Wraps a caller's ResponseCallback for a user-info request. On code "200" it updates UserSession
 * only when the returned uid equals the session's own uid, then passes the response on. On "401"
 * it runs the logout check, and other codes show the msg plus a network-error prompt.
 */
package com.game.hl.callback;

import android.content.Context;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetUserInfoResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class UserInfoCallback implements ResponseCallback {
    private ResponseCallback callback;
	private Context context;
	
	
	UserInfoCallback(ResponseCallback callback, Context context) {
        this.callback = callback;
		this.context = context;
	}

    @Override
    public final void onFailure(JSONObject json) {

		//显示网络错误
		ServerRequests.showNetworkError(context);

	}

	@Override
    public final void onFinish(BaseResponseBean response, String json) {

		if (response != null) {
			GetUserInfoResp resp = (GetUserInfoResp)response;
			
			if (resp.code.equals("200")) {
				//保存个人信息
				if (resp.data.uid.equals( UserSession.getInstance().getUid() ))
					UserSession.getInstance().updateUserInfo(resp);

                if (callback != null)
                    callback.onFinish(response, json);
			
		    } else if (resp.code.equals("401")) {
                HaiLiaoApplication.getInstance().handleLogoutCheck();
		    } else {
				MesUtils.showToast(context, resp.msg);
				ServerRequests.showNetworkError(context);
		    }
		}
	}


}
