/*
 * Handles the server reply to the WeChat pay request. A request failure shows a pay-failed toast.
 * A reply with code 200 closes the pay screen and passes the prepay fields to WxPayManager, code
 * 401 goes to the activity's token error handling, and any other code shows the server's message.
 */
package com.game.hl.activity.recharge;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.WxPayResp;
import com.game.hl.pay.wxapi.WxPayManager;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class WxPayResultCallback implements ResponseCallback {
	private PaySelectTypeActivity activity;
	
	WxPayResultCallback(PaySelectTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(JSONObject response) {
		MesUtils.showToast(BaseActivity.mContext, R.string.pay_fail);
		activity.dissmisProgressHUD();
	}

	@Override
	public void onFinish(BaseResponseBean response, String msg) {
		// Hidden first so that every reply, null or not, leaves the indicator gone.
		activity.dissmisProgressHUD();
		if (response != null) {
			WxPayResp respData = (WxPayResp) response;
			 if (respData.code.equals("200")) {
				String prepayId = respData.data.prepay_id;
				String packageValue = respData.data.package_qv;
				String nonceStr = respData.data.nonce_str;
				String timeStamp = respData.data.timestamp;
				String sign = respData.data.sign;
				// The pay screen is finished without setResult, so RechargeMoneyActivity gets no
				// RESULT_OK from this path.
				activity.finish();
				WxPayManager.getInstance();
				WxPayManager.pay(BaseActivity.mContext, prepayId, packageValue, nonceStr, timeStamp);
			} else if (respData.code.equals("401")) {
				activity.requsetTokenError();
			} else {
				MesUtils.showToast(BaseActivity.mContext, respData.msg);
			}
		}
	}
}
