/*
 * Receives the payment outcome that PayFlow gets by broadcast, as either success or failure.
 */
package com.game.hl.chatpay;

public interface PayCallback {
	public abstract void onPaySuccess();
	public abstract void onPayFailure();
}
