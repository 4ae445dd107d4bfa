// Plain stand-in for this project: Weibo SDK image object.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	public void setImageObject(Bitmap bitmap) {
	}
}
