/*
 * Sends GET and POST requests through one shared asynchronous HTTP client and builds signing
 * inputs for them. Each get or post first writes the session and device headers onto that client,
 * then hands the request and its response handler to it; a null URL still refreshes the headers
 * but sends nothing. buildSignature and buildQueryString only build strings from cached values and
 * a parameter map.
 */
package com.game.hl.chatpay;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lorvetro.comlib.utils.MD5;
import com.game.hl.session.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 网络请求
 * 
 */
public final class ApiHttpClient {
	/**
	 * Shared by every request, so headers written onto it by addCommonHeaders stay on it for later
	 * requests.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// 30000 ms, that is 30 seconds, set once when the class loads.
		client.setTimeout(30000);
	}

	public static String buildSignature() {
		String unSignature = "AEO" + CacheDirs.sourceTag
				+ CacheDirs.deviceId + "MESKEY";
		unSignature = MD5.PHP2JAVAMD5(unSignature);
		return unSignature;
	}

	/**
	 * Keys are sorted ascending and values appended unencoded, e.g. {b=2, a=1} gives "a=1&b=2"; an
	 * empty map gives "" and a null value becomes "key=null".
	 */
	public static String buildQueryString(HashMap<String, String> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		String prestr = "";
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i).toString();
			System.out.println(key);
			if (i > 0) {
				prestr = prestr + "&";
			}
			prestr = prestr + key + "=" + params.get(key);
		}
		return prestr;
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {
		addCommonHeaders();
		if (url != null) {
			client.get(url, null, handler);
		}
	}
	
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		addCommonHeaders();
		if(url != null){
			client.post(url, params, handler);
		}
	}

	private static void addCommonHeaders() {
		client.addHeader("uid", UserSession.getInstance().getUid());
		client.addHeader("token", UserSession.getInstance().getToken());
		client.addHeader("appversion", CacheDirs.appVersion);
		client.addHeader("channel", CacheDirs.channel);
		client.addHeader("validate", CacheDirs.validate);
		client.addHeader("deviceid", CacheDirs.deviceId);
		client.addHeader("deviceos", CacheDirs.deviceOs);
		// Unix time in whole seconds, truncated: 5,500 ms gives 5.
		client.addHeader("currenttime", String.valueOf(System.currentTimeMillis() / 1000L));
		client.addHeader("lat",String.valueOf(CacheDirs.latitude));
		client.addHeader("lon", String.valueOf(CacheDirs.longitude));
	}
}
