/*
 * Receives the result of the IM login started by ChatLauncher.startChat. Success and progress are
 * ignored, while an error logs and shows a login failure alert on the launcher's activity.
 */
package com.game.hl.chatpay;

import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.utils.MesUtils;

final class ImLoginCallback implements EMCallBack {
	
	private ChatLauncher launcher;
	
	ImLoginCallback(ChatLauncher launcher) {
		this.launcher = launcher;
	}
	
	@Override
	public final void onSuccess() {
	}
	
	@Override
	public final void onProgress(int i, String s) {
	}
	
	@Override
	public final void onError(int i, String s) {
		Log.i("initTalk", "error");
		MesUtils.showLoginFailAlert(launcher.activity);
	}
}
