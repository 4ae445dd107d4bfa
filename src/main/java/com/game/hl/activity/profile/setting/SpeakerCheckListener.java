/*
 * On each toggle, stores the speaker state in msgSetting, applies it to the chat options' speaker
 * use, and saves msgSetting to the cache.
 */
package com.game.hl.activity.profile.setting;

import android.widget.CompoundButton;

final class SpeakerCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	private MessageSetActivity activity;
	
	SpeakerCheckListener(MessageSetActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.msgSetting.speaker=isChecked;
		activity.chatOptions.setUseSpeaker(isChecked);
		activity.msgSetting.saveToCache();
	}
}
