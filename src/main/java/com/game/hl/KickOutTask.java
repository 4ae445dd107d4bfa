/*
 * Shows the signed-in-elsewhere toast on the UI thread; any exception from the toast call is
 * logged instead of thrown.
 */
package com.game.hl;

import android.util.Log;

import com.game.hl.utils.MesUtils;

final class KickOutTask implements Runnable {
	private HaiLiaoApplication app;

	KickOutTask(HaiLiaoApplication app) {
		this.app = app;
	}

	@Override
	public final void run() {
		try {
			MesUtils.showToast(app.appContext, "您的账号已在其他地方登陆！");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("MesMsgManager", "context有问题" + e.toString());
		}
	}
}
