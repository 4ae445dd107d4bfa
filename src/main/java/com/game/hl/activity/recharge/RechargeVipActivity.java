/*
 * Shows the type 2, scene 2 VIP goods, gives each row a fixed description and listens for the
 * pay-success broadcast. Tapping a row opens PaySelectTypeActivity without asking for a result.
 * Instead, VipPaySuccessReceiver, registered in onCreate and unregistered in onDestroy, closes
 * this screen when the Receive_PayMoney_Succeed_Action broadcast arrives.
 */
package com.game.hl.activity.recharge;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.entity.reponseBean.Good;

import java.util.ArrayList;
import java.util.List;

public class RechargeVipActivity extends BaseActivity {
	RechargeVipAdapter adapter;
	/**
	 * RechargeVipAdapter reads this by row position, so entry 0 labels the first good and entry 1
	 * the second. The list needs at least as many entries as there are goods.
	 */
	List<String> descriptions;
	private ListView payList;
	/**
	 * Non-null only while registered; onDestroy clears it after unregistering.
	 */
	private VipPaySuccessReceiver paySuccessReceiver;

	public void offOnClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_recharge);
		ArrayList<Good> goods = SystemConfigManager.getInstance().getGoodsByTypeAndScene("2", "2");
		adapter = new RechargeVipAdapter(this, mContext, goods);
		descriptions = new ArrayList<String>();
		descriptions.add("VIP30天内看视频,私密问答,另免费送199真心");
		descriptions.add("VIP永久开启看视频,私密问答,另免费送399真心");
		payList = (ListView) this.findViewById(R.id.pay_list);
		payList.setAdapter(adapter);
		payList.setOnItemClickListener(new RechargeVipItemClickListener(this));
		if (paySuccessReceiver == null){
			IntentFilter intentFilter = new IntentFilter("Receive_PayMoney_Succeed_Action");
			paySuccessReceiver= new VipPaySuccessReceiver(this);
			registerReceiver(paySuccessReceiver, intentFilter);
		}
	}
	
	@Override
	public void onDestroy(){
		// The try keeps an unregister exception from skipping super.onDestroy.
		try {
			if (paySuccessReceiver != null){
				unregisterReceiver(paySuccessReceiver);
				paySuccessReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
