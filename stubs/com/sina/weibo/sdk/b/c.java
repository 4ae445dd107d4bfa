// Plain stand-in for this project: Weibo SDK WeiboException under its obfuscated name.
package com.sina.weibo.sdk.b;

public class c extends RuntimeException {
}
