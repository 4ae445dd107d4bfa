/*
 * Starts the payment screen and relays its result to a PayCallback. startPay stores the callback
 * and registers PayResultReceiver for the "PAYACTION" broadcast on the stored context. It then
 * launches PayMoneyActivity with the chat uid, adding a renewal flag for renewals. setContext must
 * be called before startPay.
 */
package com.game.hl.chatpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.game.hl.activity.servant.PayMoneyActivity;

public final class PayFlow {
	
	private static PayFlow instance = null;
	
	public static PayFlow getInstance() {
		if (instance == null) {
			instance = new PayFlow();
		}
		return instance;
	}
	
	Context context;
	PayCallback callback;
	BroadcastReceiver resultReceiver;
	
	public PayFlow() {
		resultReceiver = new PayResultReceiver(this);
	}
	
	public final void setContext(Context context) {
		this.context = context;
	}
	
	public final void startPay(String toUserUid, Boolean reNew, PayCallback callback) {
		this.callback = callback;
		IntentFilter filter = new IntentFilter("PAYACTION");
		context.registerReceiver(resultReceiver, filter);
		Intent intent = new Intent();
		intent.setClass(context, PayMoneyActivity.class);
		intent.putExtra("chatUid", toUserUid);
		if (reNew) {
			intent.putExtra("renewal", true);
		}
		context.startActivity(intent);
	}
}
