/*
 * Runs when the quick goods finish loading and starts RechargeMoneyActivity from the launcher's
 * context, passing the label as the label extra. A load failure does nothing, so no screen opens.
 */
package com.game.hl.activity.recharge;

import android.content.Intent;

import com.game.hl.callback.SimpleCallback;

final class StartRechargeMoneyCallback implements SimpleCallback {
	private String label;
	private RechargeLauncher owner;
	
	StartRechargeMoneyCallback(RechargeLauncher owner, String label) {
		this.owner = owner;
		this.label = label;
	}
	
	@Override
	public void onFinish(Object data) {
		Intent intent = new Intent();
		intent.setClass(owner.context, RechargeMoneyActivity.class);
		intent.putExtra("label", label);
		owner.context.startActivity(intent);
	}

	@Override
	public void onFailure() {
	}
	
};
