/*
 * Watches the room's question input and, after every edit, reads the input's whole current text.
 * When MesUtils reports it empty, the activity's tip moves down; otherwise it moves up.
 */
package com.game.hl.activity.room;

import android.text.Editable;
import android.text.TextWatcher;

import com.game.hl.utils.MesUtils;

/**
 * 文本编辑变化监听
 */
final class RoomInputWatcher implements TextWatcher {
	private RoomActivity activity;
	
	RoomInputWatcher(RoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		if (MesUtils.isStringEmpty(activity.questionInput.getText().toString())){
			activity.moveTipDown();
		} else {
			activity.moveTipUp();
		}
	}
}
