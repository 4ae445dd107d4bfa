// Plain stand-in for this project: Weibo SDK WeiboAuthListener.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onCancel();
	void onComplete(Bundle values);
	void onWeiboException(WeiboException exception);
}
