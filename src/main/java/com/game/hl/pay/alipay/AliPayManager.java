package com.game.hl.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.game.hl.R;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.entity.reponseBean.AliPayResp;
import com.game.hl.utils.MesUtils;

/**
 * Hands a server-signed Alipay order to the Alipay SDK. Only result status "9000" (paid) reaches
 * callback.onFinish; every other answer toasts pay_fail and calls callback.onFailure.
 */
public final class AliPayManager {
	private static AliPayManager instance;

	public static AliPayManager getInstance() {
		if (instance == null) {
			instance = new AliPayManager();
		}
		return instance;
	}

	public void pay(final Activity activity, AliPayResp resp, final SimpleCallback callback) {
		if (resp == null || resp.data == null || MesUtils.isStringEmpty(resp.data.orderString)) {
			MesUtils.showToast(activity, R.string.pay_fail);
			callback.onFailure();
			return;
		}
		final String orderInfo = resp.data.orderString + "&sign=\"" + resp.data.sign + "\"&sign_type=\"RSA\"";
		final Handler handler = new Handler(Looper.getMainLooper());
		// The SDK call blocks until the payment ends, so it runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(orderInfo, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if ("9000".equals(resultStatus(result))) {
							callback.onFinish(result);
						} else {
							MesUtils.showToast(activity, R.string.pay_fail);
							callback.onFailure();
						}
					}
				});
			}
		}).start();
	}

	/** Reads X from "resultStatus={X};memo={..};result={..}". */
	static String resultStatus(String result) {
		if (result == null) {
			return null;
		}
		String key = "resultStatus={";
		int start = result.indexOf(key);
		if (start < 0) {
			return null;
		}
		start += key.length();
		int end = result.indexOf('}', start);
		return end < 0 ? null : result.substring(start, end);
	}
}
