/*
 * Runnable posted to the UI thread that calls refreshWallet on the callback's activity.
 */
package com.game.hl.activity.profile.item;

final class WalletRefreshRunnable implements Runnable {
	private WalletGoodResponseCallback owner;

	WalletRefreshRunnable(WalletGoodResponseCallback callback) {
		this.owner = callback;
	}

	@Override
	public void run() {
		this.owner.activity.refreshWallet();
	}
}
