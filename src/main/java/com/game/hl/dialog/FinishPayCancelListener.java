/*
 * Cancel-button handler for FinishPayPopup: calls onCancel on the popup's BuyInfoListener when one
 * is set, then always closes the popup.
 */
package com.game.hl.dialog;

import android.view.View;

final class FinishPayCancelListener implements View.OnClickListener {

	private FinishPayPopup popup;

	FinishPayCancelListener(FinishPayPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onCancel();
		}
		popup.close();
	}
}
