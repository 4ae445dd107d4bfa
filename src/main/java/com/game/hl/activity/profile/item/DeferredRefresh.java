/*
 * Runnable that redraws the wallet balances on the activity held by a ServantWalletCallback, for
 * work that has to run later.
 */
package com.game.hl.activity.profile.item;

final class DeferredRefresh implements Runnable {
	private ServantWalletCallback owner;

	DeferredRefresh(ServantWalletCallback paramServantWalletCallback) {
		this.owner = paramServantWalletCallback;
	}

	@Override
	public final void run() {
		this.owner.activity.refreshBalance();
	}
}
