// Plain stand-in for this project: Weibo SDK text object.
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
