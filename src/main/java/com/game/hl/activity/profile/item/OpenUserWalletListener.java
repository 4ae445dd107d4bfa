/*
 * Click handler that opens UserWalletActivity. It builds the intent from BaseActivity's shared
 * context but starts it from the wallet activity passed at construction.
 */
package com.game.hl.activity.profile.item;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.base.BaseActivity;

/**
 * 打开普通用户钱包页面：点击事件
 */
final class OpenUserWalletListener implements View.OnClickListener {
	
	private ServantWalletActivity activity;

	OpenUserWalletListener(ServantWalletActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(BaseActivity.mContext, UserWalletActivity.class);
		activity.startActivity(intent);
	}

}
