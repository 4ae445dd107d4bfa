/*
 * Receives the outcome of the Alipay client payment. Success hides the indicator, returns
 * RESULT_OK and closes the screen; failure only hides the indicator, so the user can pick again.
 */
package com.game.hl.activity.recharge;

import android.app.Activity;
import android.content.Intent;

import com.game.hl.callback.SimpleCallback;

final class PayResultCallback implements SimpleCallback {

	private PaySelectTypeActivity activity;

	PayResultCallback(PaySelectTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(Object data) {
		activity.dissmisProgressHUD();
		Intent intent = new Intent();
		// RechargeMoneyActivity starts this screen for a result and finishes itself when it sees
		// RESULT_OK.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public void onFailure() {
		activity.dissmisProgressHUD();
	}
}
