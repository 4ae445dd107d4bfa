// Plain stand-in for this project: WeChat pay request (type 5), for the app's pay.wxapi.WxPayManager.
// WeChat is reported as not installed (WXAPIFactory), so IWXAPI.sendReq sends nothing.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;

	@Override
	public int getType() {
		return 5;
	}
}
