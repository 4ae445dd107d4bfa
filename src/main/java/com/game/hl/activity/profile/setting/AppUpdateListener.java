/*
 * Reacts to the result of an update check started from SettingActivity, using the status code.
 * Status 0 opens the update dialog, statuses 1 and 3 show a toast, and any other status gives no
 * feedback at all.
 */
package com.game.hl.activity.profile.setting;

import com.game.hl.utils.MesUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class AppUpdateListener implements UmengUpdateListener {
	
	private SettingActivity activity;
	
	AppUpdateListener(SettingActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
			break;
		case 1: // has no update
			MesUtils.showToast(activity,"当前已是最新版.");
			break;
		case 3: // time out
			MesUtils.showToast(activity,"连接超时，请稍候重试");
			break;
		}
	}
}
