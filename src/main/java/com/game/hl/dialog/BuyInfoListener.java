/*
 * Callbacks that BuyInfoPopup and FinishPayPopup fire from their confirm and cancel buttons, just
 * before closing.
 */
package com.game.hl.dialog;

public interface BuyInfoListener {

	void onSure();

	void onCancel();
}
