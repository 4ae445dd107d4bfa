/*
 * On any click, passes its activity to the static AuthentHomeActivity.requestAuthent, which does
 * the work.
 */
package com.game.hl.activity.profile.auth;

import android.view.View;

final class HomeActionClickListener implements View.OnClickListener{
	private AuthentHomeActivity activity;
	
	HomeActionClickListener(AuthentHomeActivity activity){
		this.activity = activity;
	}
	public final void onClick(View view) {
		AuthentHomeActivity.requestAuthent(activity);
	}
}
