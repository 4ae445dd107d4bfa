/*
 * Send callback that writes one info log line on success and another on error, ignoring progress
 * updates.
 */
package com.game.hl.chat;

import android.util.Log;

import com.easemob.EMCallBack;

final class LogSendCallBack implements EMCallBack {

	@Override
	public void onSuccess() {
		Log.i("log", "\u53d1\u9001\u6210\u529f");

	}

	@Override
	public void onProgress(int progess, String state) {

	}

	@Override
	public void onError(int arg0, String arg1) {
		Log.i("log", "\u53d1\u9001\u5931\u8d25");
	}

}
