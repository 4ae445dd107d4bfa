// Plain stand-in for this project: WeChat web page share object.
package com.tencent.mm.sdk.modelmsg;

public final class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
