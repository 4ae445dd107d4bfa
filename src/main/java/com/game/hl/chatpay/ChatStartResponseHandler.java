/*
 * Adapts a chat-start response to a SimpleCallback. Only a non-null result whose code is the
 * string "200" counts as success and is passed on. Transport failures, null results and any other
 * code call onFailure.
 */
package com.game.hl.chatpay;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;

import org.json.JSONObject;

final class ChatStartResponseHandler implements ResponseCallback {
	
	private SimpleCallback callback;
	
	ChatStartResponseHandler(SimpleCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onFailure(JSONObject errorResponse) {
		callback.onFailure();
	}
	
	@Override
	public final void onFinish(BaseResponseBean result, String timestamp) {
		if (result != null && "200".equals(result.code)) {
			callback.onFinish(result);
		} else {
			callback.onFailure();
		}
	}
}
