/*
 * Wraps a ResponseCallback for the category request. On code "200" it saves the response JSON and
 * the current time under the HomeDataCache category keys and passes the response on. On "401" it
 * runs the application's logout check, and any other code shows the server message as a toast.
 * Transport failures forward their JSON, while both non-200 codes report onFailure(null).
 */
package com.game.hl.activity.home;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.HomeClassifyResp;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;
import com.game.hl.utils.TimeUtils;

import org.json.JSONObject;

import java.util.Date;

/***
 * 首页分类回调
 * 
 */
class HomeClassifyCallback implements ResponseCallback {

	private HomeDataCache cache;
	private ResponseCallback callback;

	HomeClassifyCallback(HomeDataCache cache, ResponseCallback callback) {
		this.cache = cache;
		this.callback = callback;
	}

	@Override
	public void onFailure(JSONObject resObj) {
		this.callback.onFailure(resObj);
	}

	@Override
	public void onFinish(BaseResponseBean respBean, String encrypt) {
		HomeClassifyResp resp = (HomeClassifyResp) respBean;
		if (resp.code.equals("200")) {
			String json = JSONBeanUtil.getJsonFromObject(resp);
			PreUtil.saveStr(HomeDataCache.classifyCacheKey, json);
			Date date = new Date();
			String timestr = TimeUtils.formatDateToString(date);
			PreUtil.saveStr(HomeDataCache.classifyCacheTimeKey, timestr);

			this.callback.onFinish(resp, null);
		} else if (resp.code.equals("401")) {
			HaiLiaoApplication.getInstance().handleLogoutCheck();
			this.callback.onFailure(null);
		} else {
			MesUtils.showToast(this.cache.context, resp.msg);
			this.callback.onFailure(null);
		}
	}
}
