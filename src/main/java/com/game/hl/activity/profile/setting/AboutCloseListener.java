/*
 * A click handler that finishes the AboutActivity given to its constructor, which closes the About
 * screen.
 */
package com.game.hl.activity.profile.setting;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
	

	private AboutActivity activity;
	
	AboutCloseListener(AboutActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
