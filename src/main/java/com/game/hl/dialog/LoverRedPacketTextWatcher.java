/*
 * Keeps LoverRedPacketPopup's total label in step with the count field, at 50 per unit; empty text
 * shows 0.
 */
package com.game.hl.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class LoverRedPacketTextWatcher implements TextWatcher {
	private LoverRedPacketPopup popup;

	LoverRedPacketTextWatcher(LoverRedPacketPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s.toString())) {
			popup.sumText.setText("赠送红包：0真心");
		} else {
			// Reads the field directly rather than s. A count of 3 gives "赠送红包：150真心".
			int count = Integer.parseInt(popup.numberEdit.getText().toString());
			popup.sumText.setText("赠送红包：" + 50 * count + "真心");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {}
}
