// Plain stand-in for this project: Weibo SDK SsoHandler under its obfuscated name.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;

public class a_2 {
	public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
	}
}
