// Plain stand-in for this project: Weibo SDK image object.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	/** setImageObject(bitmap). */
	public void a(Bitmap bitmap) {
	}
}
