/*
 * Turns a finished call into a wallet refresh on the UI thread through WalletRefreshRunnable;
 * failures are ignored.
 */
package com.game.hl.activity.profile.item;

import com.game.hl.callback.SimpleCallback;

final class WalletGoodResponseCallback implements SimpleCallback {
	
	final UserWalletActivity activity;

	WalletGoodResponseCallback(UserWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onFinish(Object result) {
		this.activity.runOnUiThread(new WalletRefreshRunnable(this));
	}
}
