/*
 * Lets the user redeem a code. A click on exchange_btn trims the input, rejects an empty result
 * with a toast, records a TalkingData event, shows a progress HUD and sends an ExchangeCodeReq
 * handled by ExchangeCodeResponseCallback; other view ids are ignored.
 */
package com.game.hl.activity.profile.item;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.ExchangeCodeResp;
import com.game.hl.entity.requestBean.ExchangeCodeReq;
import com.game.hl.utils.MesUtils;
import com.tendcloud.tenddata.TCAgent;

public class ExchangeCodeActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText codeInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_exchange_code);
		setHeaderText("兑换码");
		setShowBackView();
		codeInput = (EditText) findViewById(R.id.exchange_edit);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_btn:
			String code = codeInput.getText().toString().trim();
			// Because the text is trimmed first, input made only of spaces counts as empty and no
			// request is sent.
			if (TextUtils.isEmpty(code)) {
				MesUtils.showToast(mContext, "兑换吗不能为空");
				return;
			}
			TCAgent.onEvent(mContext, "发起兑换");
			// The HUD is shown before the request goes out.
			showProgressHUD("");
			ApiClient.getInstance().send(this, new ExchangeCodeReq(code),
					ExchangeCodeResp.class, new ExchangeCodeResponseCallback(this));

			break;

		default:
			break;
		}
	}
}
