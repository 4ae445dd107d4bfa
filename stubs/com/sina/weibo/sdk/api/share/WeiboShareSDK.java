// Plain stand-in for this project: Weibo SDK WeiboShareSDK. The Weibo app is reported as not
// installed and nothing is shared: a send without the app reports "cancelled" to its listener.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean isWeiboAppInstalled() {
				return false;
			}
			@Override
			public boolean registerApp() {
				return false;
			}
			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				return false;
			}
			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, String token, WeiboAuthListener listener) {
				if (listener != null) {
					listener.onCancel();
				}
				return false;
			}
		};
	}
}
