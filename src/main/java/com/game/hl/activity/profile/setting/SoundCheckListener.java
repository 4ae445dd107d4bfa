/*
 * On each toggle, stores the sound state in msgSetting, applies it to the chat options' sound
 * notice, and saves msgSetting to the cache.
 */
package com.game.hl.activity.profile.setting;

import android.widget.CompoundButton;

final class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	private MessageSetActivity activity;
	
	SoundCheckListener(MessageSetActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		activity.msgSetting.sound=isChecked;
		activity.chatOptions.setNoticeBySound(isChecked);
		activity.msgSetting.saveToCache();
	}

}
