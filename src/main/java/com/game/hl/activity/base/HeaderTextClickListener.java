/*
 * Sends clicks on the header's right text to onHeaderRightBtnClick, the same hook the right button
 * uses.
 */
package com.game.hl.activity.base;

import android.view.View;

final class HeaderTextClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		this.activity.onHeaderRightBtnClick();
	}

	private BaseActivity activity;

	HeaderTextClickListener(BaseActivity activity) {
		this.activity = activity;
	}
}
