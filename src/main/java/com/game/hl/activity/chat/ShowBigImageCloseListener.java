/*
 * Click listener that closes the full-size image screen by finishing its activity.
 */
package com.game.hl.activity.chat;

import android.view.View;
import android.view.View.OnClickListener;

final class ShowBigImageCloseListener implements OnClickListener {

	private ShowBigImageActivity activity;

	ShowBigImageCloseListener(ShowBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
