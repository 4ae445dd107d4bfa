/*
 * Swaps the chat bar's more and send buttons as the text changes: with any text the send button
 * shows, and with none the more button returns.
 */
package com.game.hl.activity.base;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher implements TextWatcher {
	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Checks the whole current text, not just the changed range, so clearing the field by any
		// means brings the more button back.
		if (!TextUtils.isEmpty(s)) {
			((BaseChatActivity) this.chatActivity).moreButton
					.setVisibility(View.GONE);
			((BaseChatActivity) this.chatActivity).sendButton
					.setVisibility(View.VISIBLE);
		} else {
			((BaseChatActivity) this.chatActivity).moreButton
					.setVisibility(View.VISIBLE);
			((BaseChatActivity) this.chatActivity).sendButton
					.setVisibility(View.GONE);
		}
	}

	private BaseChatActivity chatActivity;

	InputTextWatcher(BaseChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}
}
