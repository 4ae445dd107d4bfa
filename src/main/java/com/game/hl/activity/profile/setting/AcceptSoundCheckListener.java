/*
 * Copies the accept-tone checkbox state into the shared msgSetting of MessageSetActivity and saves
 * it to the cache at once; unlike SoundCheckListener, it leaves the chat options untouched.
 */
package com.game.hl.activity.profile.setting;

import android.widget.CompoundButton;

final class AcceptSoundCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	private MessageSetActivity activity;
	
	AcceptSoundCheckListener(MessageSetActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		activity.msgSetting.acceptSound=isChecked;
		activity.msgSetting.saveToCache();
	}
}
