/*
 * On the pay-success broadcast, marks the session as a member, schedules a session refresh and
 * closes the VIP screen.
 */
package com.game.hl.activity.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.game.hl.session.UserSession;

final class VipPaySuccessReceiver extends BroadcastReceiver {

	private RechargeVipActivity activity;
	
	VipPaySuccessReceiver(RechargeVipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		UserSession.getInstance().setMember();
		UserSession.getInstance().scheduleRefresh();
		// This is what ends RechargeVipActivity after payment, since that screen does not wait for
		// a result.
		activity.finish();
	}

}
