/*
 * Closes the FinishPayPopup when its parent view is tapped, with no call to the listener.
 */
package com.game.hl.dialog;

import android.view.View;

final class FinishPayCloseListener implements View.OnClickListener {

	private FinishPayPopup popup;

	FinishPayCloseListener(FinishPayPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.close();
	}
}
