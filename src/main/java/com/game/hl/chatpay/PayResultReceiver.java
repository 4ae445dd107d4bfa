/*
 * Reads the boolean extra "rs" from the PAYACTION broadcast, treating a missing extra as failure.
 * It calls the flow's callback to match, then unregisters itself so that each startPay yields one
 * result.
 */
package com.game.hl.chatpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PayResultReceiver extends BroadcastReceiver {
	
	private PayFlow flow;
	
	PayResultReceiver(PayFlow flow) {
		this.flow = flow;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		boolean resultSuccess = intent.getBooleanExtra("rs", false);
		if (resultSuccess) {
			if (flow.callback != null) {
				flow.callback.onPaySuccess();
			}
		} else {
			if (flow.callback != null) {
				flow.callback.onPayFailure();
			}
		}
		flow.context.unregisterReceiver(flow.resultReceiver);
	}
}
