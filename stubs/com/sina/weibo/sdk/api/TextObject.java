// Plain stand-in for this project: Weibo SDK text object (field b is the text).
package com.sina.weibo.sdk.api;

public class TextObject {
	public String b;
}
