/*
 * Closes the popup when its root view is tapped, as HomeMenuPopup wires it.
 */
package com.game.hl.activity.home;

import android.view.View;

class MenuOutsideClickListener implements View.OnClickListener {

	private HomeMenuPopup popup;

	MenuOutsideClickListener(HomeMenuPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		this.popup.close();
	}
}
