// Plain stand-in for this project: Weibo SDK WeiboAuthListener under its obfuscated name.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
	/** onCancel. */
	void a();

	/** onComplete. */
	void a(Bundle values);

	/** onWeiboException. */
	void a(com.sina.weibo.sdk.b.c exception);
}
