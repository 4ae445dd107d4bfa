/*
 * Wallet screen for servant accounts. It shows the cash and wealth balances, lists the exchange
 * goods as radio buttons, and submits a withdrawal to a pay account after a confirmation dialog.
 * onCreate wires the listeners and then starts three loads: apply info (ApplyInfoCallback sets
 * applyMoney and applyState, then calls refreshApplyView), the goods list (ExchangeGoodsCallback)
 * and a session reload (ServantWalletCallback). confirmExchange validates the state, balance and
 * inputs before it shows the dialog, and the dialog's confirm button leads to submitExchange
 * through ConfirmClickListener. The package-private fields are state that these helper classes
 * read and write.
 */
package com.game.hl.activity.profile.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.dialog.PromptDialog;
import com.game.hl.entity.reponseBean.ApplyInfoResp;
import com.game.hl.entity.reponseBean.ExchangeApplyResp;
import com.game.hl.entity.reponseBean.ExchangeGood;
import com.game.hl.entity.reponseBean.ExchangeGoodListResp;
import com.game.hl.entity.reponseBean.MyServantInfo;
import com.game.hl.entity.requestBean.ApplyInfoReq;
import com.game.hl.entity.requestBean.ExchangeApplyReq;
import com.game.hl.entity.requestBean.ExchangeGoodListRep;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;
import com.game.hl.view.MesRadioGroup;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class ServantWalletActivity extends BaseActivity {
	private TextView applyContentView;
	private ImageView applyImageView;
	private TextView applyStateView;
	/**
	 * Holds the ExchangeGood items in the same order as the radio buttons. It stays null until
	 * showExchangeGoods runs, and confirmExchange treats null as a failed load.
	 */
	ArrayList goodList;
	MesRadioGroup goodRadioGroup;

	private Button submitButton;
	EditText payAccountInput;
	EditText payNameInput;
	/**
	 * Starts at -1. confirmExchange passes it straight to goodList.get, so it must hold a valid
	 * position by the time the user submits.
	 */
	int selectedIndex = -1;
	String applyMoney = null;
	/**
	 * "1" (pending review) and "2" (settling) mark an open application in refreshApplyView and
	 * confirmExchange. Any other value, including null, allows a new exchange.
	 */
	String applyState = null;

	// Checks the pending state, balance and pay account, then asks the user to confirm the exchange
	static void confirmExchange(ServantWalletActivity activity) {
		// The checks run in this order: goods loaded, no open application, enough balance, account
		// filled, name filled. Only the first failure is reported.
		if (activity.goodList == null) {
			Toast.makeText(mContext, "获取提现列表数据失败,请稍后重试",
					Toast.LENGTH_SHORT).show();
		} else if (!"1".equals(activity.applyState)
				&& !"2".equals(activity.applyState)) {
			// The constant is placed first in each equals test, so a null applyState passes as "no
			// open application".
			ExchangeGood good = (ExchangeGood) activity.goodList
					.get(activity.selectedIndex);
			MyServantInfo servantInfo = UserSession.getInstance().profile.servantInfo;
			// An empty balance counts as 0, and the exchange goes ahead only when the balance is
			// at least the good's price. For example, a balance of "50" passes for a good priced
			// "50", while "49.5" fails. A null servantInfo is also reported as low balance.
			if (servantInfo != null
					&& !((MesUtils.isStringEmpty(servantInfo.money) ? 0f : Float
							.valueOf(servantInfo.money)) < Float
							.valueOf(good.money))) {
				// Only exactly empty text is rejected, so text made only of spaces passes this
				// check.
				if ("".equals(activity.payAccountInput.getText().toString())) {
					Toast.makeText(activity, "请填写支付宝账号", Toast.LENGTH_SHORT)
							.show();
				} else if ("".equals(activity.payNameInput.getText()
						.toString())) {
					Toast.makeText(activity, "请填写支付宝名字", Toast.LENGTH_SHORT)
							.show();
				} else {
					ExchangeGood selectedGood = (ExchangeGood) activity.goodList
							.get(activity.selectedIndex);
					// The message repeats the good title and both pay fields, so the user can
					// check them before the submit.
					PromptDialog dialog = new PromptDialog(activity, "兑换信息确认",
							"是否确定兑换" + selectedGood.title
									+ "到以下账户:\n支付宝账号:"
									+ activity.payAccountInput.getText().toString()
									+ "\n支付宝名字:"
									+ activity.payNameInput.getText().toString()
									+ "\n20%个人所得税由我公司代扣代缴,若信息无误7个工作日到账");
					dialog.setSureText("确定");
					dialog.setCancelText("取消");
					dialog.setSureListener(new ConfirmClickListener(activity,
							dialog, selectedGood));
					dialog.show();
				}
			} else {
				Toast.makeText(mContext, "您的余额不足", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "正在审核中", Toast.LENGTH_SHORT).show();
		}
	}

	// Fills the radio group with one button per good, separated by divider lines
	static void showExchangeGoods(ServantWalletActivity activity, ArrayList goods) {
		// The list is stored before the buttons are built, so the positions used below as button
		// ids also index goodList.
		activity.goodList = goods;
		for (int i = 0; i < goods.size(); i++) {
			ExchangeGood good = (ExchangeGood) goods.get(i);
			RadioButton button = (RadioButton) LayoutInflater.from(mContext)
					.inflate(R.layout.text_check_button_layout, null);
			// Each button's id is its position in goods, and the good itself is kept as the tag.
			button.setId(i);
			button.setText(good.title);
			button.setTag(good);
			activity.goodRadioGroup.addView(button, -1, -1);
			// The first good starts out selected.
			if (i == 0) {
				button.setChecked(true);
			}
			TextView divider = new TextView(activity);
			// Every good is followed by a divider view, so a button sits at child index 2*i of the
			// radio group. The last divider has zero height, so no line trails the list.
			if (i == goods.size() - 1) {
				divider.setHeight(0);
			} else {
				divider.setHeight(2);
			}
			divider.setBackgroundColor(activity.getResources().getColor(
					R.color.commen_line));
			divider.setPadding(5, 5, 5, 5);
			activity.goodRadioGroup.addView(divider, -1, -1);
		}
	}

	public final void refreshBalance() {
		TextView localTextView1 = (TextView) findViewById(R.id.girl_wallet_balance);
		// An empty money or wealth value is shown as 0. Both values come from the cached session
		// profile, so this can be called again after a reload.
		if (MesUtils.isStringEmpty(UserSession.getInstance().profile.servantInfo.money)) {
			localTextView1.setText("余额:0元");
		} else {
			localTextView1.setText("余额:"
					+ UserSession.getInstance().profile.servantInfo.money + "元");
		}
		TextView localTextView2 = (TextView) findViewById(R.id.girl_wallet_money);
		if (MesUtils.isStringEmpty(UserSession.getInstance().profile.servantInfo.wealth)) {
			localTextView2.setText("余额:0真心");
		} else {
			localTextView2.setText("余额:"
					+ UserSession.getInstance().profile.servantInfo.wealth + "真心");
		}
	}

	/**
	 * Records an analytics event, shows the HUD and sends the request. ExchangeApplyCallback
	 * dismisses the HUD and handles the result.
	 */
	public final void submitExchange(String goodId, String payType,
			String payAccount, String payName) {
		TCAgent.onEvent(this, "点击申请提现提交按钮");
		showProgressHUD("");
		ApiClient.getInstance();
		ExchangeApplyReq localExchangeApplyReq = new ExchangeApplyReq(goodId,
				payType, payAccount, payName);
		ExchangeApplyCallback localExchangeApplyCallback = new ExchangeApplyCallback(
				this);
		ApiClient.send(this, localExchangeApplyReq, ExchangeApplyResp.class,
				localExchangeApplyCallback);
	}

	public final void refreshApplyView() {
		// An open application shows the banner with the amount and grays the submit button. The
		// gray color alone does not remove the click listener; confirmExchange is what refuses a
		// second request.
		if (("1".equals(this.applyState)) || ("2".equals(this.applyState))) {
			this.applyContentView.setVisibility(View.VISIBLE);
			this.applyStateView.setVisibility(View.VISIBLE);
			this.applyImageView.setVisibility(View.VISIBLE);
			this.submitButton.setBackgroundColor(getResources().getColor(
					R.color.btn_gray_normal));
			if ("1".equals(this.applyState)) {
				this.applyContentView.setText("提现" + this.applyMoney + "元");
				this.applyStateView.setText("待审核");
			} else {
				this.applyContentView.setText("提现" + this.applyMoney + "元");
				this.applyStateView.setText("结算中");
				// Only the settling state recolors the state text.
				this.applyStateView.setTextColor(getResources().getColor(
						R.color.title_text_alpha));
			}
		} else {
			// With no open application, the banner is hidden and the blue selector background of
			// the submit button comes back.
			this.applyContentView.setVisibility(View.GONE);
			this.applyStateView.setVisibility(View.GONE);
			this.applyImageView.setVisibility(View.GONE);
			submitButton.setBackgroundResource(R.drawable.bg_fill_blue_selector);
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_profile_girl_wallet);
		setHeaderText("我的钱包");
		setShowBackView();
		showHeaderRightView("记录");
		this.applyContentView = ((TextView) findViewById(R.id.girl_wallet_apply_content));
		this.applyImageView = ((ImageView) findViewById(R.id.girl_wallet_apply_image));
		this.applyStateView = ((TextView) findViewById(R.id.girl_wallet_apply_state));
		this.payAccountInput = ((EditText) findViewById(R.id.wallet_pay_account));
		this.payNameInput = ((EditText) findViewById(R.id.wallet_pay_name));
		this.goodRadioGroup = ((MesRadioGroup) findViewById(R.id.girl_wallet_radiogroup));
		// Prefills the pay fields with the values that ExchangeApplyCallback saved after the last
		// successful submission. The name is filled only when an account was stored.
		if ((!PreUtil.getStrByName("wallet_pay_account").equals(""))
				&& (PreUtil.getStrByName("wallet_pay_account") != null)) {
			payAccountInput.setText(PreUtil.getStrByName("wallet_pay_account"));
			payNameInput.setText(PreUtil.getStrByName("wallet_pay_name"));

		}
		this.submitButton = ((Button) findViewById(R.id.girl_sumbmit));
		this.submitButton
				.setOnClickListener(new WalletButtonClickListener(this));
		this.goodRadioGroup.setOnCheckedChangeListener(new WalletRadioCheckListener(
				this));
		((Button) findViewById(R.id.girl_wallet_money_btn))
				.setOnClickListener(new OpenUserWalletListener(this));
		// Draws the balances from cached session data before any network reply arrives.
		refreshBalance();
		ApiClient.getInstance();
		ApplyInfoReq localApplyInfoReq = new ApplyInfoReq();
		ApplyInfoCallback localApplyInfoCallback = new ApplyInfoCallback(this);
		ApiClient.send(this, localApplyInfoReq, ApplyInfoResp.class,
				localApplyInfoCallback);
		// ApplyInfoCallback dismisses this HUD whichever way its request ends.
		showProgressHUD("");
		ApiClient.getInstance();
		ExchangeGoodListRep rep = new ExchangeGoodListRep();
		ExchangeGoodsCallback requestListener = new ExchangeGoodsCallback(this);
		ApiClient.send(mContext, rep, ExchangeGoodListResp.class, requestListener);
		// ServantWalletCallback exposes this activity through its activity field, and
		// DeferredRefresh uses that field to call refreshBalance.
		UserSession.getInstance().loadData(new ServantWalletCallback(this));
	}

	@Override
	public void onHeaderRightBtnClick() {
		Intent localIntent = new Intent();
		localIntent.setClass(this, ServantWealthRecordActivity.class);
		startActivity(localIntent);
	}
}
