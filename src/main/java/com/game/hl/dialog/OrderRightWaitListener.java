/*
 * Wait-row handler: calls onWait on the OrderRightPopup's listener when one is set, then always
 * closes the popup.
 */
package com.game.hl.dialog;

import android.view.View;

final class OrderRightWaitListener implements View.OnClickListener {

	private OrderRightPopup popup;

	OrderRightWaitListener(OrderRightPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onWait();
		}
		popup.close();
	}
}
