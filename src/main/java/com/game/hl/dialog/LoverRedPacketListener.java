/*
 * Callback fired by LoverRedPacketPopup when the confirm button is pressed with a non-zero amount.
 */
package com.game.hl.dialog;

public interface LoverRedPacketListener {

	void onSend();
}
