/*
 * Handles the reply to a withdrawal submitted by ServantWalletActivity.submitExchange, and
 * dismisses the progress HUD on every path. On "200" it stores the returned balance in the session
 * profile and persists it. It then marks the application pending ("1"), saves the pay account and
 * name to preferences so the next onCreate can prefill them, confirms with a toast and closes the
 * screen. "401" goes to token-error handling, other codes show the server's message, and a
 * transport failure shows a fixed failure toast.
 */
package com.game.hl.activity.profile.item;

import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ExchangeApplyResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;

import org.json.JSONObject;

final class ExchangeApplyCallback implements ResponseCallback {
	private ServantWalletActivity activity;

	ExchangeApplyCallback(ServantWalletActivity servantWalletActivity) {
		this.activity = servantWalletActivity;
	}

	@Override
	public final void onFailure(JSONObject json) {
		MesUtils.showToast(activity, R.string.exchangeapply_fail);
		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean, String content) {
		this.activity.dissmisProgressHUD();
		if (responseBean != null) {
			ExchangeApplyResp localExchangeApplyResp = (ExchangeApplyResp) responseBean;
			if (localExchangeApplyResp.code.equals("200")) {
				UserSession.getInstance().profile.servantInfo.money = localExchangeApplyResp.data.money;
				UserSession.getInstance().profile.saveInfo();
				this.activity.applyState = "1";
				this.activity.refreshApplyView();
				PreUtil.save("wallet_pay_account", this.activity.payAccountInput
						.getText().toString());
				PreUtil.save("wallet_pay_name", this.activity.payNameInput
						.getText().toString());
				MesUtils.showToast(activity, R.string.exchangeapply_success);
				activity.finish();
			} else if (localExchangeApplyResp.code.equals("401")) {
				this.activity.requsetTokenError();
			} else {
				MesUtils.showToast(this.activity, localExchangeApplyResp.msg);
			}
		}
	}
}
