/*
 * Opens AuthentBasicInfoActivity on click. The intent is built from the shared
 * BaseActivity.mContext but started from the held home activity.
 */
package com.game.hl.activity.profile.auth;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.base.BaseActivity;

final class OpenBasicInfoClickListener implements View.OnClickListener{
	private AuthentHomeActivity activity;
	
	OpenBasicInfoClickListener(AuthentHomeActivity activity){
		this.activity =activity;
	}
	
	public final void onClick(View view) {
		Intent basic = new Intent(BaseActivity.mContext,AuthentBasicInfoActivity.class);
		activity.startActivity(basic);
	}
}
