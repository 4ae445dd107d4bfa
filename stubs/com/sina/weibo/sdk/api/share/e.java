// Plain stand-in for this project: Weibo SDK SendMultiMessageToWeiboRequest under its obfuscated name.
package com.sina.weibo.sdk.api.share;

public class e {
	public String a;
	public com.sina.weibo.sdk.api.i c;
}
