/*
 * Receives the quick goods list, stores it on the shared SystemConfigManager and hands it to the
 * caller, so later loadQuickGoods calls answer from memory.
 */
package com.game.hl.cache;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.QuickGoodResp;

import org.json.JSONObject;

final class QuickGoodCallback implements ResponseCallback {
	private SystemConfigManager manager;
	private SimpleCallback callback;

	QuickGoodCallback(SystemConfigManager paramManager,
			SimpleCallback paramSimpleCallback) {
		this.manager = paramManager;
		this.callback = paramSimpleCallback;
	}

	@Override
	public final void onFailure(JSONObject paramJSONObject) {
		// The callback is used without a null check, so callers must pass one.
		this.callback.onFailure();
	}

	@Override
	public final void onFinish(BaseResponseBean paramBaseResponseBean,
			String paramString) {
		if (paramBaseResponseBean != null) {
			QuickGoodResp localGetQuickGoodResponse = (QuickGoodResp) paramBaseResponseBean;
			// A response whose data or list is missing throws here, before the caller hears back.
			this.manager.quickGoods = localGetQuickGoodResponse.data.list;
			this.callback.onFinish(this.manager.quickGoods);
		} else {
			this.callback.onFailure();
		}
	}
}
