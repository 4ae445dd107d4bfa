/*
 * Wraps a caller's ResponseCallback for the servant-info request. On code "200" it stores the
 * GetMyServantInfoResp in UserSession before passing the response on. On "401" it runs the logout
 * check, and any other code only shows the msg as a toast.
 */
package com.game.hl.callback;

import android.content.Context;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetMyServantInfoResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class ServantInfoCallback implements ResponseCallback {
    private ResponseCallback callback;
	private Context context;
	
	
	ServantInfoCallback(ResponseCallback callback, Context context) {
        this.callback = callback;
		this.context = context;
	}

    @Override
    public final void onFailure(JSONObject json) {
		MesUtils.stopProgressDialog();
	}

	@Override
    public final void onFinish(BaseResponseBean response,  String json) {

		if (response != null) {
			// The cast holds because loadMyServantInfo asks for GetMyServantInfoResp as the parse
			// class.
			GetMyServantInfoResp resp = (GetMyServantInfoResp)response;
			
			if (resp.code.equals("200")) {
				UserSession.getInstance().updateServantInfo(resp);
				
				if (callback != null)
                    callback.onFinish(response, json);
			
		    } else if (resp.code.equals("401")) {
                HaiLiaoApplication.getInstance().handleLogoutCheck();
		    } else {
				MesUtils.showToast(context, resp.msg);
		    }
		}
	}


}
