/*
 * Lets the user pay for one good by Alipay or WeChat; the good is looked up in the cached config
 * by the id passed in the intent. The Alipay path takes three steps: AliPayOrderCreator makes an
 * order and hands its id to AliPayOrderCallback, requestAliPayOrder asks the server for pay data,
 * and AliPayResultCallback passes that data to startAliPay, whose PayResultCallback ends the
 * screen. The WeChat path sends one request, and WxPayResultCallback hands its reply to the WeChat
 * client. Both paths show a progress indicator that their callbacks hide.
 */
package com.game.hl.activity.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.AliPayResp;
import com.game.hl.entity.reponseBean.Good;
import com.game.hl.entity.reponseBean.WxPayResp;
import com.game.hl.entity.requestBean.AliPayReq;
import com.game.hl.entity.requestBean.WxPayReq;
import com.game.hl.pay.AliPayOrderCreator;
import com.game.hl.pay.alipay.AliPayManager;
import com.tendcloud.tenddata.TCAgent;

public class PaySelectTypeActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout alipayLayout;
	private LinearLayout wechatLayout;
	private TextView userWealthText;
	private RelativeLayout closeLayout;
	/**
	 * Taken from the good_id extra and sent as-is in both payment requests.
	 */
	private String goodId;
	/**
	 * Only the string 1 counts as opened from the wallet; null or any other value gets the
	 * name-only label.
	 */
	private String fromWallet;
	/**
	 * Read by findView and by both payment click branches, so goodId has to match a cached good.
	 */
	private Good good;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_wal_rec_choice);
		goodId = getIntent().getStringExtra("good_id");
		fromWallet = getIntent().getStringExtra("from_wallet");
		// Must run before findView, which reads good to build the label.
		good = SystemConfigManager.getInstance().getGoodById(goodId);
		findView();
		addListener();
	}
	
	private void findView(){
		alipayLayout = (LinearLayout) this.findViewById(R.id.popup_alipay_layout);
		wechatLayout = (LinearLayout) this.findViewById(R.id.popup_wechat_layout);
		userWealthText = (TextView) this.findViewById(R.id.user_wealth);
		closeLayout = (RelativeLayout) this.findViewById(R.id.wallet_transparent_layout);
		// Opened from the wallet: show the balance amount and the price
		if (fromWallet != null && fromWallet.equals("1")){
			userWealthText.setText("充值金额：" + good.balance + "真心(" + good.money + "元)");
		} else {
			userWealthText.setText("充值金额：" + good.name);
		}
	}
	
	private void addListener(){
		closeLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the transparent surround closes the picker without paying.
		case R.id.wallet_transparent_layout:
			finish();
			break;
		case R.id.popup_alipay_layout:
			TCAgent.onEvent(mContext, "点击 支付宝充值" + good.money + "元");
			// Whichever callback ends the Alipay flow hides this indicator.
			this.showProgressHUD("");
			new AliPayOrderCreator();
			AliPayOrderCreator.createOrder(
					PaySelectTypeActivity.this, goodId, new AliPayOrderCallback(this));
			break;
		case R.id.popup_wechat_layout:
			TCAgent.onEvent(mContext, "点击 微信充值" + good.money + "元");
			this.showProgressHUD("");
			// A single request returns all the WeChat pay fields; WxPayResultCallback hides the
			// indicator and passes them on.
			ApiClient.getInstance().send(
					PaySelectTypeActivity.this, 
					new WxPayReq(goodId), 
					WxPayResp.class, new WxPayResultCallback(this));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Third Alipay step, called by AliPayResultCallback with the server's pay data;
	 * PayResultCallback then reports the client's outcome.
	 */
	public final void startAliPay(AliPayResp response) {
		AliPayManager.getInstance().pay(PaySelectTypeActivity.this, response, new PayResultCallback(this));
	}
	
	/**
	 * Second Alipay step, called by AliPayOrderCallback with the new order id; the reply is parsed
	 * as AliPayResp.
	 */
	public final void requestAliPayOrder(String orderId) {
		ApiClient.getInstance().send(
				PaySelectTypeActivity.this, 
				new AliPayReq(orderId), 
				AliPayResp.class, 
				new AliPayResultCallback(this));
	}

}
