// Plain stand-in for this project: Weibo SDK IWeiboShareAPI.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Lacks methods of the Weibo SDK's interface, such as handleWeiboResponse.
 */
public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();
	boolean registerApp();
	boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
	boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, String token, WeiboAuthListener listener);
}
