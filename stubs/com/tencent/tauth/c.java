// Plain stand-in for this project: QQ open SDK entry (obfuscated name of its Tencent class).
// QQ is not available here, so share requests go nowhere.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class c {
	private c() {
	}

	/** Tencent.createInstance(appId, context). */
	public static c a(String appId, Context context) {
		return new c();
	}

	/** shareToQQ(activity, params). */
	public void a(Activity activity, Bundle params) {
	}

	/** shareToQzone(activity, params). */
	public void b(Activity activity, Bundle params) {
	}
}
