/*
 * Handles the server reply to the apply-info request that ServantWalletActivity sends in onCreate,
 * and always dismisses the progress HUD first. A "200" reply copies the pending amount and state
 * into the activity and redraws its apply banner. A "401" reply goes to the activity's token-error
 * handling, any other code shows the server's message, and a transport failure shows a fixed
 * failure toast.
 */
package com.game.hl.activity.profile.item;

import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.ApplyInfoResp;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class ApplyInfoCallback implements ResponseCallback {
	private ServantWalletActivity activity;

	ApplyInfoCallback(ServantWalletActivity servantWalletActivity) {
		this.activity = servantWalletActivity;
	}

	@Override
	public final void onFailure(JSONObject json) {
		this.activity.dissmisProgressHUD();
		MesUtils.showToast(this.activity, R.string.onfailure);
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean, String response) {
		this.activity.dissmisProgressHUD();
		if (responseBean != null) {
			ApplyInfoResp localApplyInfoResp = (ApplyInfoResp) responseBean;
			if (localApplyInfoResp.code.equals("200")) {
				this.activity.applyMoney = localApplyInfoResp.data.money;
				this.activity.applyState = localApplyInfoResp.data.state;
				this.activity.refreshApplyView();
			} else if (localApplyInfoResp.code.equals("401")) {
				this.activity.requsetTokenError();
			} else {
				MesUtils.showToast(this.activity, localApplyInfoResp.msg);
			}
		}
	}
}
