/*
 * Finishes an exchange-code request, and both paths first dismiss the progress HUD. It then toasts
 * through BaseActivity's static mContext: a failure toast on transport failure, a success toast on
 * code "200", and the server's msg for any other code.
 */
package com.game.hl.activity.profile.item;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ExchangeCodeResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class ExchangeCodeResponseCallback implements ResponseCallback {
	
	private ExchangeCodeActivity activity;
	
	ExchangeCodeResponseCallback(ExchangeCodeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(JSONObject json) {
		this.activity.dissmisProgressHUD();
		MesUtils.showToast(BaseActivity.mContext, "兑换失败");
	}

	@Override
	public void onFinish(BaseResponseBean response, String seedJson) {
		this.activity.dissmisProgressHUD();
		ExchangeCodeResp resp = (ExchangeCodeResp) response;
		// A null response only dismisses the HUD, with no toast.
		if (resp != null) {
			if (resp.code.equals("200"))
				MesUtils.showToast(BaseActivity.mContext, "兑换成功");
			else
				MesUtils.showToast(BaseActivity.mContext, resp.msg);
		}
	}
}
