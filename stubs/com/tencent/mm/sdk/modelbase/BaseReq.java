// Plain stand-in for this project: WeChat SDK request base (old libammsdk API).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
