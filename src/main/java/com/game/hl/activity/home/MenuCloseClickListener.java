/*
 * Closes the popup on any tap; HomeMenuPopup attaches it to the header view.
 */
package com.game.hl.activity.home;

import android.view.View;

class MenuCloseClickListener implements View.OnClickListener {

	private HomeMenuPopup popup;

	MenuCloseClickListener(HomeMenuPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		this.popup.close();
	}
}
