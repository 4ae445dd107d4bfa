/*
 * Handles a tap on the chat text field. The input bar gets its active background, the "more" area
 * and both its halves are hidden, the emoticon icon is restored and onPanelChanged is called.
 */
package com.game.hl.activity.base;

import android.view.View;

import com.game.hl.R;

final class InputClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		((BaseChatActivity) this.chatActivity).editTextLayout
				.setBackgroundResource(R.drawable.input_bar_bg_active);
		((BaseChatActivity) this.chatActivity).moreView.setVisibility(View.GONE);
		this.chatActivity.onPanelChanged();
		((BaseChatActivity) this.chatActivity).emoticonsNormalIcon
				.setVisibility(View.VISIBLE);
		((BaseChatActivity) this.chatActivity).emoticonsCheckedIcon
				.setVisibility(View.GONE);
		this.chatActivity.faceContainer.setVisibility(View.GONE);
		((BaseChatActivity) this.chatActivity).buttonContainer
				.setVisibility(View.GONE);
	}

	private BaseChatActivity chatActivity;

	InputClickListener(BaseChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}
}
