/*
 * Full-screen purchase prompt that shows a price, an optional paid amount and video-or-photo
 * wording, then reports the user's choice. pageInit looks up the views and fixes the card size.
 * pageListener wires the parent view and both buttons to the BuyInfo*Listener classes. showBuyInfo
 * fills in the text and shows the popup. Those listener classes read the package-private listener
 * field when a button is tapped, so setListener only has to run before that tap.
 */
package com.game.hl.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.view.ZPopupWindow;
import com.lorvetro.comlib.utils.DimUtils;

public final class BuyInfoPopup extends ZPopupWindow {

	/**
	 * Package-private so the sure and cancel listener classes can check and call it; when null,
	 * the buttons only close the popup.
	 */
	BuyInfoListener listener;

	private Context context;

	private Button sureButton;
	private Button cancelButton;

	private TextView moneyText;
	private TextView contentText;

	private LinearLayout infoLayout;
	private TextView payMoneyText;

    public String mediaType;
	/**
	 * 构造器
	 * 
	 */
	public BuyInfoPopup(Context context, View mParentView) {
		this.context = context;

		// Covers the whole screen; the final integer is handed to ZPopupWindow unchanged.
		init(context, mParentView, R.layout.layout_buy_info,
				DimUtils.getScreenWidth(context),
				DimUtils.getScreenHeight(context), 7);
		setAnim(R.style.popupWinodw_scale);
	}

	/**
	 * 设置确定/取消按钮的监听器
	 * 
	 * @param listener
	 */
	public final void setListener(BuyInfoListener listener) {
		this.listener = listener;
	}

	/**
	 * Both amounts get the "真心" suffix, so money "30" shows as "30真心". A null or empty payMoney
	 * leaves whatever the pay text view already holds. mediaType "2" selects the video sentence,
	 * and any other value selects the photo sentence.
	 */
	public final void showBuyInfo(String money,String payMoney,String mediaType) {
		moneyText.setText(money + "真心");
		if (payMoney != null && !payMoney.equals("")) {
			payMoneyText.setText(payMoney + "真心");
		}
        this.mediaType = mediaType;
        if(mediaType.equals("2"))
		contentText.setText(" 查看此vip视频需支付:");
        else
        contentText.setText(" 查看此vip照片需支付:");
		super.show();
	}

	@Override
	protected final void pageInit() {
		getParent().findViewById(R.id.buy_info_title);
		moneyText = (TextView) getParent().findViewById(R.id.buy_info_money);
		contentText = (TextView) getParent().findViewById(R.id.buy_info_content);

		payMoneyText = (TextView) getParent().findViewById(
				R.id.buy_info_pay_money);

		sureButton = (Button) getParent().findViewById(R.id.buy_info_sure);
		cancelButton = (Button) getParent().findViewById(R.id.buy_info_cancel);
		infoLayout = (LinearLayout) getParent().findViewById(
				R.id.buy_info_layout);

		// The cast requires infoLayout's parent to be a RelativeLayout; the card is fixed at 300
		// by 280 dp whatever the screen size.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoLayout
				.getLayoutParams();
		layoutParams.width = DimUtils.dp2px(context, 300);
		layoutParams.height = DimUtils.dp2px(context, 280);
		infoLayout.setLayoutParams(layoutParams);
	}

	@Override
	protected final void pageData() {

	}

	/**
	 * Uses the buttons found in pageInit, so pageInit must already have run. Tapping the parent
	 * view closes the popup with no callback, while the two buttons notify the listener first.
	 */
	@Override
	protected final void pageListener() {
		super.setOnDissmissListener(new BuyInfoDismissListener());
		getParent().setOnClickListener(new BuyInfoCloseListener(this));
		sureButton.setOnClickListener(new BuyInfoSureListener(this));
		cancelButton.setOnClickListener(new BuyInfoCancelListener(this));
	}
}
