// Plain stand-in for this project: Weibo SDK WeiboMultiMessage under its obfuscated name.
package com.sina.weibo.sdk.api;

public class i {
	public TextObject a;
	public ImageObject b;
}
