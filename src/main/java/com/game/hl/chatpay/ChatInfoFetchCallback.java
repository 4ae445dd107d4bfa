/*
 * Handles the result of the chat-info fetch started by ChatLauncher.startChat. It closes the
 * progress dialog, then opens the chat, opens payment, or shows a failure toast.
 * ChatInfoResponseHandler calls onStart as its error path.
 */
package com.game.hl.chatpay;

import android.content.Intent;

import com.game.hl.activity.servant.PayMoneyActivity;
import com.game.hl.callback.StateListener;
import com.game.hl.callback.ValueCallback;
import com.game.hl.database.ChatSessionUser;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

final class ChatInfoFetchCallback implements ValueCallback {
	
	private ChatLauncher launcher;
	private String uid;
	
	ChatInfoFetchCallback(ChatLauncher launcher, String uid) {
		this.launcher = launcher;
		this.uid = uid;
	}
	
	@Override
	public final void onStart() {
		MesUtils.stopProgressDialog();
		MesUtils.showToast(launcher.activity, "读取联系人信息失败,请重试");
	}
	
	@Override
	public final void onResult(Object result, Boolean success) {
		MesUtils.stopProgressDialog();
		if (success) {
			ChatSessionUser other = (ChatSessionUser) result;
			String uid = this.uid;
			StateListener handler = new ChatEntryHandler(launcher, other, uid);
			boolean paymentPaused = false;
			// The chat opens directly for an authenticated user whose contact's isGril is false.
			// Otherwise it opens only while the session's talk has not ended, and an ended talk
			// leads to payment.
			if (!UserSession.getInstance().isAuthenticated() || other.user.isGril()) {
				paymentPaused = !other.session.isTalkEnd();
			} else {
				paymentPaused = true;
			}
			if (paymentPaused) {
				handler.onStart();
			} else {
				handler.onPause();
			}
		} else {
			// With no data or no matching participant, the flow goes straight to payment with
			// request code 1000.
			Intent intent = new Intent();
			intent.setClass(launcher.activity, PayMoneyActivity.class);
			intent.putExtra("chatUid", uid);
			launcher.activity.startActivityForResult(intent, 1000);
		}
	}
}
