// Plain stand-in for this project: WeChat share message.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public final class WXMediaMessage {
	public String title;
	public String description;

	public WXMediaMessage(IMediaObject mediaObject) {
	}

	public void setThumbImage(Bitmap bitmap) {
	}

	public interface IMediaObject {
	}
}
