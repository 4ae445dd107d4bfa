/*
 * Logs the tapped VIP good and opens PaySelectTypeActivity with the good's id.
 */
package com.game.hl.activity.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.entity.reponseBean.Good;
import com.tendcloud.tenddata.TCAgent;

final class RechargeVipItemClickListener implements AdapterView.OnItemClickListener {

	private RechargeVipActivity activity;
	
	RechargeVipItemClickListener(RechargeVipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.adapter.getItem(position);
		TCAgent.onEvent(BaseActivity.mContext, "点击充值" + ((Good) activity.adapter.getItem(position)).name + "按钮");
		Intent intent = new Intent(BaseActivity.mContext, PaySelectTypeActivity.class);
		intent.putExtra("good_id", ((Good) activity.adapter.getItem(position)).id);
		// Started without a request code, because the VIP screen closes on the pay-success
		// broadcast rather than in onActivityResult.
		activity.startActivity(intent);
	}
	
}
