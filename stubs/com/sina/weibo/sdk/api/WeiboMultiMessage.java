// Plain stand-in for this project: Weibo SDK WeiboMultiMessage.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
