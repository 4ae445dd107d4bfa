/*
 * Bridges Alipay order creation back to the activity: on success the result is cast to the order
 * id and sent on for the pay request, and on failure the screen closes.
 */
package com.game.hl.activity.recharge;

import com.game.hl.callback.SimpleCallback;

final class AliPayOrderCallback implements SimpleCallback {

	private PaySelectTypeActivity activity;
	
	AliPayOrderCallback(PaySelectTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinish(Object data) {
		activity.requestAliPayOrder((String)data);
	}

	@Override
	public void onFailure() {
		activity.dissmisProgressHUD();
		activity.finish();
	}
}
