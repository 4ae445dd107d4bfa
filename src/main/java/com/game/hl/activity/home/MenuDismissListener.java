/*
 * Fills the popup's dismiss hook and does nothing when it fires.
 */
package com.game.hl.activity.home;

import com.game.hl.view.ZPopupWindow;

class MenuDismissListener implements ZPopupWindow.OnDissmissListener {

	@Override
	public void onDismiss() {
	}
}
