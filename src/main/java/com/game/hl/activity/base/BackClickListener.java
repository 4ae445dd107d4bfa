/*
 * Forwards clicks on the header back button to the activity's onBaseDoBack, which finishes the
 * activity by default.
 */
package com.game.hl.activity.base;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View arg0) {
		this.activity.onBaseDoBack();
	}

	private BaseActivity activity;

	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}
}
