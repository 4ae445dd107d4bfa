/*
 * Registers at most one broadcast receiver on an activity for a given action and forwards each
 * broadcast to the current ReceiverCallback.
 */
package com.game.hl.chatpay;

import android.app.Activity;
import android.content.IntentFilter;

public final class ReceiverRegistrar {
	
	ReceiverCallback callback;
	private Activity activity;
	private RegistrarReceiver receiver;
	
	public ReceiverRegistrar(Activity activity) {
		this.activity = activity;
	}
	
	public final void unregister() {
		try {
			if (receiver != null) {
				activity.unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void register(ReceiverCallback callback, String intent) {
		this.callback = callback;
		// A later register call only swaps the callback; the receiver keeps its first action until
		// unregister.
		if (receiver == null) {
			IntentFilter intentfilter = new IntentFilter(intent);
			receiver = new RegistrarReceiver(this);
			activity.registerReceiver(receiver, intentfilter);
		}
	}
}
