/*
 * Closes the BuyInfoPopup when its parent view is tapped, without calling onSure or onCancel.
 */
package com.game.hl.dialog;

import android.view.View;

final class BuyInfoCloseListener implements View.OnClickListener {

	private BuyInfoPopup popup;

	BuyInfoCloseListener(BuyInfoPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.close();
	}
}
