/*
 * Turns the HTTP client's JSON responses into ResponseCallback calls. onSuccess parses the body
 * into the bean class given to create and routes on its code string. Every failure overload logs
 * and then calls onFailure(null) through reportFailure. Exceptions thrown while parsing or inside
 * the callback are caught and also reported as a failure.
 */
package com.game.hl.callback;

import android.content.Context;
import android.util.Log;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiResponseHandler extends JsonHttpResponseHandler {
	private Class<?> beanClass;
	private ResponseCallback callback;
	private Context context;

	private ApiResponseHandler(Context context, Class<?> beanClass, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
		this.beanClass = beanClass;
	}

	/**
	 * With a null callback, onSuccess skips parsing entirely and the failure paths only log.
	 */
	public static ApiResponseHandler create(final Context context, final Class<?> beanClass,
			final ResponseCallback callback) {
		return new ApiResponseHandler(context, beanClass, callback);
	}

	/**
	 * Swallows anything the callback's onFailure throws, so it cannot propagate out of the HTTP
	 * handler.
	 */
	private void reportFailure() {
		try {
			if (callback != null) {
				callback.onFailure(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Log.e("devresponseString", responseString+"");
		super.onFailure(statusCode, headers, responseString, throwable);

		Log.d("android-crop", "  " + throwable);
		reportFailure();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);

		Log.d("android-crop", "  " + throwable);
		reportFailure();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);

		Log.d("android-crop", "  " + e);
		reportFailure();
	}

	@Override
	public final void onProgress(int at, int end) {
		super.onProgress(at, end);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			if (callback != null) {
				String json = response.toString();
				Log.i("HttpJson", json);
				BaseResponseBean bean = (BaseResponseBean) JSONBeanUtil.getObjectFromJson(json, beanClass);
				// A null bean reaches no callback method at all.
				if (bean != null) {
					// Code "401" runs the application's logout check and notifies neither callback
					// method. Codes "200" and "201" go straight to onFinish.
					if (bean.code.equals("401")) {
						HaiLiaoApplication.getInstance().handleLogoutCheck();
					} else if (bean.code.equals("200")) {
						callback.onFinish(bean, json);
					} else if (bean.code.equals("201")) {
						callback.onFinish(bean, json);
					} else if (bean.code.equals("400")) {
						if (bean.msg != null) {
							MesUtils.showToast(context, bean.msg);
						}
						callback.onFailure(null);
					} else {
						// Any other code, such as "500" with a msg, toasts the msg and still calls
						// onFinish, so callers must check the code themselves.
						if (bean.msg != null) {
							MesUtils.showToast(context, bean.msg);
						}

						callback.onFinish(bean, json);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// If onFinish itself threw, onFailure now follows it, so a callback can receive both
			// calls.
			reportFailure();
		}
	}

}
