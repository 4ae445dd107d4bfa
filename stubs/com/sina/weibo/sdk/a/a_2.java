// Plain stand-in for this project: Weibo SDK AuthInfo under its obfuscated name.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {
	public a_2(Context context, String appKey, String redirectUrl, String scope) {
	}
}
