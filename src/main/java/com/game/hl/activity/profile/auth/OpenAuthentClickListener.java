/*
 * Opens AuthentActivity on click. The intent is built from the shared BaseActivity.mContext but
 * started from the held home activity.
 */
package com.game.hl.activity.profile.auth;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.base.BaseActivity;

final class OpenAuthentClickListener implements View.OnClickListener{
	private AuthentHomeActivity activity;
	
	OpenAuthentClickListener(AuthentHomeActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Intent auth = new Intent(BaseActivity.mContext,AuthentActivity.class);
		activity.startActivity(auth);
	}
}
