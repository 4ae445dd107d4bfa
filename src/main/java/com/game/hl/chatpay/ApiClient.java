/*
 * Turns a request bean into an HTTP call against the API base URL and routes the response to a
 * typed handler. send uses GET only when requestType is exactly "get". Any other value, including
 * null, produces a POST whose form body holds the bean's string params plus its file params.
 * ApiResponseHandler.create wraps the caller's callback together with the class that the response
 * is parsed into.
 */
package com.game.hl.chatpay;

import android.content.Context;
import android.util.Log;

import com.game.hl.AppConfig;
import com.game.hl.callback.ApiResponseHandler;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.requestBean.BaseRequestBean;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public final class ApiClient {
	
	private static ApiClient instance;

	private ApiClient() {
	}
	
	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}
	
	/**
	 * Copies each string key and value into a fresh RequestParams; an empty map yields empty
	 * params.
	 */
	private static RequestParams toRequestParams(HashMap<String, String> params) {
		RequestParams rp = new RequestParams();
		for (Map.Entry<String, String> param : params.entrySet()) {
			rp.put(param.getKey(), param.getValue());
		}
		return rp;
	}
	
	private static RequestParams addFileParams(RequestParams rp, HashMap<String, File> fileParams) {
		if (fileParams.size() > 0) {
			for (Map.Entry<String, File> p : fileParams.entrySet()) {
				try {
					// A file that cannot be opened is logged and skipped, so the request still
					// goes out without it.
					rp.put(p.getKey(), p.getValue());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return rp;
	}
	
	public static void send(Context context, BaseRequestBean requestBean, Class<?> clazz, ResponseCallback callback) {
		String url = "";
		RequestParams rp = null;
		if (requestBean.requestType != null && requestBean.requestType.equals("get")) {
			String obrStr = "?" + ApiHttpClient.buildQueryString(requestBean.params);
			url = AppConfig.API_BASE + requestBean.faceId + obrStr;
			Log.e("android-crop", "get_" + clazz.getName() + ": " + url);
			rp = toRequestParams(requestBean.params);
			rp = addFileParams(rp, requestBean.fileParams);
			ApiHttpClient.get(url, ApiResponseHandler.create(context, clazz, callback));
		} else {
			url = AppConfig.API_BASE + requestBean.faceId;
			Log.e("android-crop", "post_" + clazz.getName() + ": " + url);
			rp = toRequestParams(requestBean.params);
			rp = addFileParams(rp, requestBean.fileParams);
			ApiHttpClient.post(url, rp, ApiResponseHandler.create(context, clazz, callback));
		}
	}
}
