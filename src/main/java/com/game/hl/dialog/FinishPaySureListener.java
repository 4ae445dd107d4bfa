/*
 * Confirm-button handler for FinishPayPopup: calls onSure on its listener when one is set, then
 * always closes the popup.
 */
package com.game.hl.dialog;

import android.view.View;

final class FinishPaySureListener implements View.OnClickListener {

	private FinishPayPopup popup;

	FinishPaySureListener(FinishPayPopup popup) {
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
