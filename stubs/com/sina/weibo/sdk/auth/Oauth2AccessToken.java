// Plain stand-in for this project: Weibo SDK Oauth2AccessToken.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		return new Oauth2AccessToken();
	}
}
