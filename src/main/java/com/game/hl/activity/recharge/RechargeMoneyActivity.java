/*
 * Shows the scene 3 money goods as a list. Tapping an item opens PaySelectTypeActivity for a
 * result through RechargeMoneyItemClickListener. When that screen reports RESULT_OK, this list
 * closes as well, so a finished payment takes the user past both screens.
 */
package com.game.hl.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.cache.SystemConfigManager;
import com.tendcloud.tenddata.TCAgent;

public class RechargeMoneyActivity extends BaseActivity {
	/**
	 * Package-visible so the item click listener can read the tapped good.
	 */
	RechargeMoneyAdapter adapter;
	private ListView payList;
	
	/**
	 * Request code used when starting PaySelectTypeActivity; onActivityResult closes the list only
	 * for this code.
	 */
	public static int REQUEST_CODE = 100;

	public void offOnClick(View view) {
		TCAgent.onEvent(mContext, "支付弹框关闭");
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only the Alipay success path sets RESULT_OK. Any other exit from the pay screen,
		// including the WeChat path, leaves this list open.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_recharge);
		TCAgent.onEvent(mContext, "支付弹框打开");
		adapter = new RechargeMoneyAdapter(this, mContext,
				SystemConfigManager.getInstance().getGoodsByScene("3"));
		payList = (ListView) this.findViewById(R.id.pay_list);
		payList.setAdapter(adapter);
		payList.setOnItemClickListener(new RechargeMoneyItemClickListener(this));
		TextView tv = (TextView) this.findViewById(R.id.text_notify);
		// Appends the support contact string resource to the notice text already in the layout.
		tv.setText(tv.getText().toString() + this.getResources().getString(R.string.kf_qq));
	}
}
