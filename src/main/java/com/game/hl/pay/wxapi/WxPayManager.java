package com.game.hl.pay.wxapi;

import android.content.Context;

import com.game.hl.utils.MesUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;

/**
 * Hands a server-made WeChat prepay order to the WeChat app. The request is signed here with the
 * merchant key; the payment result comes back from WeChat, not from this class.
 */
public final class WxPayManager {
	private static final String APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String PARTNER_ID = "YOUR_WEIXIN_PARTNER_ID";
	private static final String API_KEY = "YOUR_WEIXIN_API_KEY";

	private static WxPayManager instance;

	public static WxPayManager getInstance() {
		if (instance == null) {
			instance = new WxPayManager();
		}
		return instance;
	}

	public static void pay(Context context, String prepayId, String packageValue, String nonceStr, String timeStamp) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, false);
		if (!api.isWXAppInstalled()) {
			MesUtils.showToast(context, "请先安装微信客户端");
			return;
		}
		api.registerApp(APP_ID);
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = PARTNER_ID;
		req.prepayId = prepayId;
		req.packageValue = packageValue;
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		// Parameters in key order, then the merchant key, MD5 in upper case.
		req.sign = md5("appid=" + APP_ID + "&noncestr=" + nonceStr + "&package=" + packageValue
				+ "&partnerid=" + PARTNER_ID + "&prepayid=" + prepayId + "&timestamp=" + timeStamp
				+ "&key=" + API_KEY).toUpperCase();
		if (!api.sendReq(req)) {
			MesUtils.showToast(context, "微信支付启动失败");
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
