/*
 * Serves the home categories and banners from a timestamped preference cache. It sends a request
 * only when the stored content is empty, has no timestamp or is judged stale. HomeClassifyCallback
 * and BannerDataCallback write fresh responses back under the keys declared here. The limits are
 * 120 minutes for categories and 300 for banners.
 */
package com.game.hl.activity.home;

import android.content.Context;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.BannerResp;
import com.game.hl.entity.reponseBean.HomeClassifyResp;
import com.game.hl.entity.requestBean.BannerReq;
import com.game.hl.entity.requestBean.HomeClassifytReq;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;
import com.game.hl.utils.TimeUtils;

/***
 * 首页数据缓存
 * 
 */
public class HomeDataCache {

	Context context;

	static String classifyCacheKey = "cache_home_classify";
	static String classifyCacheTimeKey = "cache_home_classify_time";
	private static Integer classifyCacheMinutes = 60 * 2;

	static String bannerCacheKey = "cache_home_banner";
	static String bannerCacheTimeKey = "cache_home_banner_time";
	private static Integer bannerCacheMinutes = 60 * 5;
	
	public HomeDataCache(Context ctx) {
		this.context = ctx;
		// Initialises PreUtil with this context before the load methods read from it.
		PreUtil.init(this.context);
	}

	/***
	 * 加载分类
	 * 
	 * @param callback
	 */
	public void loadClassify(ResponseCallback callback) {
		String content = PreUtil.getStrByName(HomeDataCache.classifyCacheKey);
		String timeStr = "";
		if (!MesUtils.isStringEmpty(content)) {
			timeStr = PreUtil.getStrByName(HomeDataCache.classifyCacheTimeKey);
			boolean valid = false;
			if (!MesUtils.isStringEmpty(timeStr)) {
				// A missing time string leaves valid false, so a request is sent even though
				// content exists.
				valid = TimeUtils.compareCacheDateTime(timeStr, HomeDataCache.classifyCacheMinutes);
			}
			if (valid) {
				HomeClassifyResp classifyResp = JSONBeanUtil.getObjectFromJson(
						content, HomeClassifyResp.class);
				// A cache hit answers at once on the caller's thread and makes no request.
				callback.onFinish(classifyResp, null);
				return;
			}
		}

		HomeClassifytReq request = new HomeClassifytReq();
		ApiClient.getInstance().send(this.context, request,
				HomeClassifyResp.class, new HomeClassifyCallback(this, callback));
	}
	
	public void loadBanners(SimpleCallback callback) {
		String content = PreUtil.getStrByName(HomeDataCache.bannerCacheKey);
		String timeStr = "";
		if (!MesUtils.isStringEmpty(content)) {
			timeStr = PreUtil.getStrByName(HomeDataCache.bannerCacheTimeKey);
			boolean valid = false;
			if (!MesUtils.isStringEmpty(timeStr)) {
				valid = TimeUtils.compareCacheDateTime(timeStr, HomeDataCache.bannerCacheMinutes);
			}
			if (valid) {
				BannerResp bannerResp = JSONBeanUtil.getObjectFromJson(content, BannerResp.class);
				// Banners pass only the data list to the callback, whereas categories receive the
				// whole response object.
				callback.onFinish(bannerResp.data);
				return;
			}
		}
		
		BannerReq request = new BannerReq();
		ApiClient.getInstance().send(context, request,
				BannerResp.class, new BannerDataCallback(this, callback));
	}
}
