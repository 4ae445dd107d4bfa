/*
 * Static entry points that send user, servant and contact requests through ApiClient, plus a
 * shared network-error prompt. Callers' callbacks are wrapped where session state must be updated
 * first.
 */
package com.game.hl.callback;

import android.content.Context;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.database.DBContact;
import com.game.hl.dialog.PromptDialog;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.reponseBean.GetMyServantInfoResp;
import com.game.hl.entity.reponseBean.GetUserInfoResp;
import com.game.hl.entity.requestBean.GetManyUserBaseInfoReq;
import com.game.hl.entity.requestBean.GetMyServantInfoReq;
import com.game.hl.entity.requestBean.GetUserInfoReq;

import java.util.List;

public final class ServerRequests {
	public String tag;

	/**
	 * Shows a prompt whose confirm button dismisses it and finishes the activity, so context must
	 * be an Activity.
	 */
	public static void showNetworkError(final Context context) {
		PromptDialog dialog = new PromptDialog(context, "提示", "目前网络状况不稳，请稍后再试！");
		dialog.setSureText("确定");
		dialog.setSureListener(new DialogDismissListener(dialog, context));
		dialog.show();
	}

	public static void loadMyServantInfo(Context context, ResponseCallback callback) {
		ApiClient.getInstance().send(context, new GetMyServantInfoReq(), GetMyServantInfoResp.class,
				new ServantInfoCallback(callback, context));
	}

	public static void saveContactToServer(Context context, DBContact contact) {
		// Contacts already at saveServer == 1 are skipped. Otherwise the send is posted to the
		// main activity's UI thread.
		if (contact.saveServer != 1) {
			HaiLiaoApplication.getInstance().getMainActivity().runOnUiThread(new ContactSaveTask(context, contact));
		}

	}

	public static void loadManyUserInfo(Context context, List<String> uids, ResponseCallback callback) {
		// An empty list completes at once with onFinish(null, null) and sends nothing.
		if (uids.size() == 0) {
			callback.onFinish(null, null);
			return;
		}
		String arrays = "";
		for (String uid : uids) {
			arrays += uid + ",";
		}
		// Drops the trailing comma, for example ["a","b"] builds "a,b," and sends "a,b". The
		// caller's callback is passed unwrapped.
		String queryuids = arrays.substring(0, arrays.length() - 1);
		ApiClient.getInstance().send(context, new GetManyUserBaseInfoReq(queryuids), GetManyUserBaseInfoResp.class,
				callback);
	}

	public static void loadUserInfo(String uid, Context context, ResponseCallback callback) {
		ApiClient.getInstance().send(context, new GetUserInfoReq(uid), GetUserInfoResp.class,
				new UserInfoCallback(callback, context));
	}

}
