// Plain stand-in for this project: Weibo SDK WeiboShareSDK under its obfuscated name. The Weibo
// app is reported as not installed and nothing is shared: a send without the app reports
// "cancelled" to its listener.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class g {
	/** createWeiboAPI(context, appKey). */
	public static c a(Context context, String appKey) {
		return new c() {
			@Override
			public boolean a() {
				return false;
			}

			@Override
			public boolean b() {
				return false;
			}

			@Override
			public boolean a(Activity activity, e request) {
				return false;
			}

			@Override
			public boolean a(Activity activity, e request, String token, com.sina.weibo.sdk.a.c listener) {
				if (listener != null) {
					listener.a();
				}
				return false;
			}
		};
	}
}
