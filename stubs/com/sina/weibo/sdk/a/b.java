// Plain stand-in for this project: Weibo SDK Oauth2AccessToken under its obfuscated name.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b {
	/** Oauth2AccessToken.parseAccessToken(bundle). */
	public static b a(Bundle bundle) {
		return new b();
	}
}
