/*
 * Dismiss callback for FinishPayPopup that takes no action when the popup closes.
 */
package com.game.hl.dialog;

import com.game.hl.view.ZPopupWindow.OnDissmissListener;

final class FinishPayDismissListener implements OnDissmissListener {
	FinishPayDismissListener() {}

	@Override
	public final void onDismiss() {}
}
