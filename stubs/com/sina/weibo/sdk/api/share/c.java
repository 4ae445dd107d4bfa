// Plain stand-in for this project: Weibo SDK IWeiboShareAPI under its obfuscated name.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface c {
	/** isWeiboAppInstalled. */
	boolean a();

	/** registerApp. */
	boolean b();

	/** sendRequest(activity, request). */
	boolean a(Activity activity, e request);

	/** sendRequest(activity, request, token, listener). */
	boolean a(Activity activity, e request, String token, com.sina.weibo.sdk.a.c listener);
}
