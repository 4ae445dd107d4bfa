/*
 * Double-tap handler on the chat title area that jumps the message list to the top.
 */
package com.game.hl.activity.chat;

import android.view.View;
import android.view.View.OnClickListener;

final class ScrollToTopClickListener implements OnClickListener {

	private ChatActivity activity;

	ScrollToTopClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.messageList != null) {
			// The first tap only records the time. A second tap within 1000 ms selects row 0: taps
			// at 5000 and 5600 ms differ by 600, so the list jumps. lastTime is not reset after a
			// jump, so further quick taps jump again.
			if (System.currentTimeMillis() - activity.lastTime > 1000) {
				activity.lastTime = System.currentTimeMillis();
			} else {
				activity.messageList.setSelection(0);
			}
		}
	}
}
