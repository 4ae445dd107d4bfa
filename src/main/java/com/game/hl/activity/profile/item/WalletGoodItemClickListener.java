/*
 * Opens PaySelectTypeActivity for the tapped good. It logs a TCAgent event named after the good,
 * then starts the activity with the good's id as "good_id" and "from_wallet" set to "1".
 */
package com.game.hl.activity.profile.item;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.game.hl.activity.recharge.PaySelectTypeActivity;
import com.tendcloud.tenddata.TCAgent;

final class WalletGoodItemClickListener implements AdapterView.OnItemClickListener{

	private UserWalletActivity activity;
	
	WalletGoodItemClickListener(UserWalletActivity userWalletActivity){
		this.activity = userWalletActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.payAdapter.getItem(position);
		
		TCAgent.onEvent(activity, "点击充值" + activity.goodList.get(position).name + "按钮");
		
		Intent intent = new Intent(activity, PaySelectTypeActivity.class);
		// Reads goodList by the clicked position, so that list must be in the same order as the
		// adapter's rows.
		intent.putExtra("good_id", activity.goodList.get(position).id);
		intent.putExtra("from_wallet", "1");

		activity.startActivity(intent);
	}
}
