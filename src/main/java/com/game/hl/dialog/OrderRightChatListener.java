/*
 * Chat-row handler for OrderRightPopup: calls onChat on the listener when one is set, then always
 * closes the popup.
 */
package com.game.hl.dialog;

import android.view.View;

final class OrderRightChatListener implements View.OnClickListener {

	private OrderRightPopup popup;

	OrderRightChatListener(OrderRightPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onChat();
		}
		popup.close();
	}
}
