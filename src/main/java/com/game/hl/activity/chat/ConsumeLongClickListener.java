/*
 * Returning true marks every long press as handled, so nothing else reacts to it.
 */
package com.game.hl.activity.chat;

import android.view.View;

final class ConsumeLongClickListener implements View.OnLongClickListener {
	@Override
	public final boolean onLongClick(View view) {
		return true;
	}
}
