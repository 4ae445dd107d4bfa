// Plain stand-in for this project: QQ open SDK entry (its Tencent class).
// QQ is not available here, so share requests go nowhere.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params) {
	}

	public void shareToQzone(Activity activity, Bundle params) {
	}
}
