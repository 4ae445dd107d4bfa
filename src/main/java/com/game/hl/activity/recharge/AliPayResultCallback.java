/*
 * Handles the server reply to the Alipay pay request. A failure shows a pay-failed toast and hides
 * the progress indicator. A non-null reply is handed to the activity, which starts the Alipay
 * client.
 */
package com.game.hl.activity.recharge;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.AliPayResp;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class AliPayResultCallback implements ResponseCallback {
	private PaySelectTypeActivity activity;
	
	AliPayResultCallback(PaySelectTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(JSONObject response) {
		MesUtils.showToast(BaseActivity.mContext, R.string.pay_fail);
		activity.dissmisProgressHUD();
	}

	@Override
	public void onFinish(BaseResponseBean response, String msg) {
		// On success the indicator is left showing, and PayResultCallback hides it once the Alipay
		// client reports back.
		if (response != null) {
			activity.startAliPay((AliPayResp)response);
		}
	}
	
}
