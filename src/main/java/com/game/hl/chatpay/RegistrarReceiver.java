/*
 * Forwards each broadcast to the registrar's callback, read at delivery time so that a swapped
 * callback takes effect; a null callback is skipped.
 */
package com.game.hl.chatpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RegistrarReceiver extends BroadcastReceiver {
	
	private ReceiverRegistrar registrar;
	
	RegistrarReceiver(ReceiverRegistrar registrar) {
		this.registrar = registrar;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (registrar.callback != null) {
			registrar.callback.onBroadcast();
		}
	}
}
