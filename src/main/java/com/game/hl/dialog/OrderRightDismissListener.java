/*
 * Dismiss callback for OrderRightPopup that takes no action on dismissal.
 */
package com.game.hl.dialog;

import com.game.hl.view.ZPopupWindow.OnDissmissListener;

final class OrderRightDismissListener implements OnDissmissListener {
	OrderRightDismissListener() {}

	@Override
	public final void onDismiss() {}
}
