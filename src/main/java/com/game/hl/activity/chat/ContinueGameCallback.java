/*
 * Pay result handler for continuing a chat. On success it shows a toast through the shared
 * BaseActivity context, calls the activity's requestEndChat and hides the bottom bar. On failure
 * it only hides the bar.
 */
package com.game.hl.activity.chat;

import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.PayCallback;

final class ContinueGameCallback implements PayCallback {

	private ChatActivity activity;

	ContinueGameCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPaySuccess() {
		Toast.makeText(BaseActivity.mContext, R.string.continue_success,
				Toast.LENGTH_SHORT).show();
		activity.requestEndChat();
		activity.hideBottomBar();
	}

	@Override
	public void onPayFailure() {
		activity.hideBottomBar();
	}

}
