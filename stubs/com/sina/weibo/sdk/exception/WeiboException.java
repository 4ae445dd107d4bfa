// Plain stand-in for this project: Weibo SDK WeiboException.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
