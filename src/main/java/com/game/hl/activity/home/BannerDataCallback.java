/*
 * Handles the banner list response. On code "200" it serializes the response to JSON and stores
 * it, with the current time, under the HomeDataCache banner keys, then hands only the banner data
 * to the SimpleCallback. Any other code, or a transport failure, calls the callback's no-argument
 * onFailure.
 */
package com.game.hl.activity.home;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.entity.reponseBean.BannerResp;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.PreUtil;
import com.game.hl.utils.TimeUtils;

import org.json.JSONObject;

import java.util.Date;

class BannerDataCallback implements ResponseCallback {

	private HomeDataCache cache;
	private SimpleCallback callback;
	
	BannerDataCallback(HomeDataCache cache, SimpleCallback callback) {
		this.cache = cache;
		this.callback = callback;
	}

	@Override
	public void onFailure(JSONObject resObj) {
		this.callback.onFailure();
	}

	@Override
	public void onFinish(BaseResponseBean respBean, String encrypt) {
		BannerResp resp = (BannerResp)respBean;
		if (resp.code.equals("200")) {
			String json = JSONBeanUtil.getJsonFromObject(resp);
			PreUtil.saveStr(HomeDataCache.bannerCacheKey, json);
			Date date = new Date();
			String timestr = TimeUtils.formatDateToString(date);
			PreUtil.saveStr(HomeDataCache.bannerCacheTimeKey, timestr);
			this.callback.onFinish(resp.data);
		} else {
			this.callback.onFailure();
		}
	}
}
