/*
 * Sends clicks on the header's right button to the activity's onHeaderRightBtnClick hook.
 */
package com.game.hl.activity.base;

import android.view.View;

final class HeaderButtonClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		this.activity.onHeaderRightBtnClick();
	}

	private BaseActivity activity;

	HeaderButtonClickListener(BaseActivity activity) {
		this.activity = activity;
	}
}
