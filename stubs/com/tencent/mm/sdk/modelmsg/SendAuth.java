// Plain stand-in for this project: WeChat sign-in request and response (type 1).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
	private SendAuth() {
	}

	/** Sign-in request (for the app's WeChat login): scope e.g. "snsapi_userinfo", state echoed back. */
	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() {
			return 1;
		}
	}

	public static class Resp extends BaseResp {
		public String code;

		@Override
		public int getType() {
			return 1;
		}
	}
}
