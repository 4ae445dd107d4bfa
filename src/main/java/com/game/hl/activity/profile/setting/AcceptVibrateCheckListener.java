/*
 * Copies the accept-shock checkbox state into the shared msgSetting of MessageSetActivity and
 * saves it to the cache at once; unlike VibrateCheckListener, it leaves the chat options
 * untouched.
 */
package com.game.hl.activity.profile.setting;

import android.widget.CompoundButton;

final class AcceptVibrateCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	private MessageSetActivity activity;
	
	AcceptVibrateCheckListener(MessageSetActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		activity.msgSetting.acceptVibrate=isChecked;
		activity.msgSetting.saveToCache();
	}
}
