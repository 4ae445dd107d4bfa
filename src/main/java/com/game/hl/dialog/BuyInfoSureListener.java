/*
 * Confirm-button handler for BuyInfoPopup: calls onSure on the popup's listener when one is set,
 * then always closes the popup.
 */
package com.game.hl.dialog;

import android.view.View;

final class BuyInfoSureListener implements View.OnClickListener {

	private BuyInfoPopup popup;

	BuyInfoSureListener(BuyInfoPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onSure();
		}
		popup.close();
	}
}
