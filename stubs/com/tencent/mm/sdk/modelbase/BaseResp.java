// Plain stand-in for this project: WeChat SDK response base (old libammsdk API); the ErrCode
// values are the SDK's and are compile-time constants (the app uses them as case labels).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;

	public abstract int getType();

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_SENT_FAILED = -3;
		int ERR_AUTH_DENIED = -4;
	}
}
