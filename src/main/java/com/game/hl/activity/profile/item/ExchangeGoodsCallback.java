/*
 * Handles the server reply for the wallet screen's exchange goods list. Both outcomes first hide
 * the progress indicator, and a failure also shows a network toast. On a reply, code "200" passes
 * the goods data to ServantWalletActivity.showExchangeGoods. Code "401" goes to the activity's
 * token-error handling, and any other code shows the server's msg.
 */
package com.game.hl.activity.profile.item;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ExchangeGoodListResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

/**
 * 服务器返回，护花使者商品列表
 */
final class ExchangeGoodsCallback implements ResponseCallback {

	ExchangeGoodsCallback(ServantWalletActivity pActivity) {
		this.activity = pActivity;
	}

	private ServantWalletActivity activity;

	@Override
	public final void onFailure(JSONObject reponseJson) {
		MesUtils.showToast(BaseActivity.mContext, "网络连接不稳定，数据请求异常，请检查你的网络！");
		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean, String responseString) {
		activity.dissmisProgressHUD();
		if (responseBean != null) {
			ExchangeGoodListResp goodListResp = (ExchangeGoodListResp) responseBean;
			if (goodListResp.code.equals("200")) {// 请求成功
				ServantWalletActivity.showExchangeGoods(activity, goodListResp.data);
			} else if (goodListResp.code.equals("401")) {// token错误
				activity.requsetTokenError();
			} else {// 返回错误消息
				MesUtils.showToast(BaseActivity.mContext, goodListResp.msg);
			}
		}
	}

}
