/*
 * Closes the OrderRightPopup when its parent view is tapped, without notifying the listener.
 */
package com.game.hl.dialog;

import android.view.View;

final class OrderRightCloseListener implements View.OnClickListener {

	private OrderRightPopup popup;

	OrderRightCloseListener(OrderRightPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.close();
	}
}
