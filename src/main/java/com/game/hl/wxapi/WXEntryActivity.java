/*
 * Receives the WeChat SDK's share and login results, shows a toast, and passes the outcome to the
 * rest of the app as broadcasts before closing. onCreate hands the launching intent to the SDK,
 * which then calls onResp on this activity. onResp branches first on the error code and then on
 * the response type: type 2 is handled as a share and type 1 as a login. Results leave this
 * activity only through sendActionBroadcast.
 */
package com.game.hl.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.game.hl.utils.MesUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享回调页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handle is built on each launch, and handleIntent must follow it so that the incoming
		// result is parsed and sent to onResp.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		api.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK://发送成功
			// Share results broadcast a type extra of complete, cancel or error on the share
			// action string.
			if(resp.getType()==2){
				result = "分享成功";
				MesUtils.showToast(this, result);
				sendActionBroadcast(this,"com.game.hl.share.weixin","type","complete");
				finish();
			}else if(resp.getType()==1){
				//登录成功
				SendAuth.Resp resp1 = (SendAuth.Resp) resp;
				// The authorization code is the only login data passed on, under the code key of
				// the login action.
				String code=resp1.code;
				sendActionBroadcast(this,"com.game.hl.login.weixin","code",code);
				MesUtils.startProgressDialog(this);
				finish();
				Log.e("======weixin=====", "send MesActions.WEIXIN_LOGIN");
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL://取消发送
			if(resp.getType()==2){
				result = "分享取消";
				MesUtils.showToast(this, result);
				sendActionBroadcast(this,"com.game.hl.share.weixin","type","cancel");
				finish();
			}else if(resp.getType()==1){
				//取消登录
				MesUtils.showToast(this,  "取消登录");
				MesUtils.stopProgressDialog();
				// A cancelled login leaves through onBackPressed, which here only calls the
				// default back handling.
				onBackPressed();
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED://授权失败
			if(resp.getType()==2){
				result = "访问拒绝,请登录微信后再试";
				MesUtils.showToast(this, result);
				sendActionBroadcast(this,"com.game.hl.share.weixin","type","cancel");
				finish();
			}else if(resp.getType()==1){
				MesUtils.showToast(this,  "访问拒绝,请登录微信后再试");
				MesUtils.stopProgressDialog();
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED://分享失败
			if(resp.getType()==2){
				result = "分享失败";
				MesUtils.showToast(this, result);
				sendActionBroadcast(this,"com.game.hl.share.weixin","type","error");
				finish();
			}else if(resp.getType()==1){
				//登录失败
				MesUtils.showToast(this,  "登录失败");
				MesUtils.stopProgressDialog();
				finish();
			}
			break;
		// Any other error code shows the SDK's errStr appended to the message, whatever the
		// response type.
		default:
			result = "登录失败"+resp.errStr;
			MesUtils.showToast(this, result);
			break;
		}
	}

	private static void sendActionBroadcast(Context context, String actionStr, String keyStr, String valueStr){
		Intent broadcast = new Intent();
		broadcast.setAction(actionStr);
		// Setting the package limits delivery to receivers inside this app.
		broadcast.setPackage(context.getPackageName());
		broadcast.putExtra(keyStr,valueStr);
		context.sendBroadcast(broadcast);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
