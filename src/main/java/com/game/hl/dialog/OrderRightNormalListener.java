/*
 * Normal-row handler: calls onNormal on the OrderRightPopup's listener when one is set, then
 * always closes the popup.
 */
package com.game.hl.dialog;

import android.view.View;

final class OrderRightNormalListener implements View.OnClickListener {

	private OrderRightPopup popup;

	OrderRightNormalListener(OrderRightPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onNormal();
		}
		popup.close();
	}
}
