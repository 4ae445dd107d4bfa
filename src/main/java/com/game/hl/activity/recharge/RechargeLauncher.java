/*
 * Opens the money recharge list only after the quick goods have loaded. loadQuickGoods calls
 * StartRechargeMoneyCallback, which starts RechargeMoneyActivity from the held context with the
 * label.
 */
package com.game.hl.activity.recharge;

import android.content.Context;

import com.game.hl.cache.SystemConfigManager;

public final class RechargeLauncher {
	
	/**
	 * Package-visible so StartRechargeMoneyCallback can start the activity from it.
	 */
	Context context;
	
	public RechargeLauncher(Context context) {
		this.context = context;
	}
	
	public static void launchRecharge(Context context, String label) {
		new RechargeLauncher(context).launchWithLabel(label);
	}
	
	public final void launchWithLabel(String label) {
		SystemConfigManager.getInstance().loadQuickGoods(
				new StartRechargeMoneyCallback(this, label));
	}
	
}
