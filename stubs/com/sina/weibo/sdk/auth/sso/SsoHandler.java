// Plain stand-in for this project: Weibo SDK SsoHandler.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;

public class SsoHandler {
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}
}
