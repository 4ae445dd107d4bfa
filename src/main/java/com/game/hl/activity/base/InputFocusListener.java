/*
 * Switches the chat input bar between its active and normal backgrounds as the text field gains or
 * loses focus.
 */
package com.game.hl.activity.base;

import android.view.View;

import com.game.hl.R;

final class InputFocusListener implements View.OnFocusChangeListener {
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			((BaseChatActivity) this.chatActivity).editTextLayout
					.setBackgroundResource(R.drawable.input_bar_bg_active);
		} else {
			((BaseChatActivity) this.chatActivity).editTextLayout
					.setBackgroundResource(R.drawable.input_bar_bg_normal);
		}
	}

	private BaseChatActivity chatActivity;

	InputFocusListener(BaseChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}
}
