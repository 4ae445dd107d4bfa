/*
 * On each toggle, stores the vibrate state in msgSetting, applies it to the chat options' vibrate
 * notice, and saves msgSetting to the cache.
 */
package com.game.hl.activity.profile.setting;

import android.widget.CompoundButton;

final class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	private MessageSetActivity activity;
	
	VibrateCheckListener(MessageSetActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		activity.msgSetting.vibrate=isChecked;
		activity.chatOptions.setNoticedByVibrate(isChecked);
		activity.msgSetting.saveToCache();
	}
}
