package com.game.hl.pay;

import android.app.Activity;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GoodPayOrderResp;
import com.game.hl.entity.requestBean.GoodPayOrderReq;

import org.json.JSONObject;

/**
 * Asks the server for a payment order of one good; the order id goes to callback.onFinish.
 */
public final class AliPayOrderCreator {

	public static void createOrder(Activity activity, String goodId, SimpleCallback callback) {
		ApiClient.send(activity, new GoodPayOrderReq(goodId), GoodPayOrderResp.class,
				new OrderCallback(callback));
	}

	private static final class OrderCallback implements ResponseCallback {
		private final SimpleCallback callback;

		OrderCallback(SimpleCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onFinish(BaseResponseBean response, String json) {
			GoodPayOrderResp resp = (GoodPayOrderResp) response;
			// Only a "200" reply with an order id counts as an order.
			if (resp != null && "200".equals(resp.code) && resp.data != null
					&& resp.data.order_id != null && !resp.data.order_id.equals("")) {
				callback.onFinish(resp.data.order_id);
			} else {
				callback.onFailure();
			}
		}

		@Override
		public void onFailure(JSONObject jsonObject) {
			callback.onFailure();
		}
	}
}
