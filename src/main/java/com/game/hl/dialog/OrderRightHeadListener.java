/*
 * Closes the OrderRightPopup when the empty head area is tapped, with no listener call.
 */
package com.game.hl.dialog;

import android.view.View;

final class OrderRightHeadListener implements View.OnClickListener {

	private OrderRightPopup popup;

	OrderRightHeadListener(OrderRightPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.close();
	}
}
