/*
 * RegistrarReceiver calls this each time the registered broadcast arrives.
 */
package com.game.hl.chatpay;

public interface ReceiverCallback {
	public abstract void onBroadcast();
}
