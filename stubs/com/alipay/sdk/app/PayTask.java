// Plain stand-in for this project: Alipay SDK pay task. No payment happens: every call answers
// "6001" (cancelled by the user) unless a test sets nextResultStatus itself.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** Result status the next pay calls answer with; only a test may set it (e.g. "9000"). */
	public static String nextResultStatus = "6001";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={" + nextResultStatus + "};memo={};result={}";
	}
}
