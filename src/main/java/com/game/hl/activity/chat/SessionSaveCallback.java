/*
 * Handles the result of saving a chat session order and reports the outcome to a StateListener.
 */
package com.game.hl.activity.chat;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.callback.StateListener;
import com.game.hl.database.MesDBChatSessionManager;
import com.game.hl.utils.MesUtils;

final class SessionSaveCallback implements SimpleCallback {

	private ChatActivity activity;
	private StateListener callback;

	SessionSaveCallback(ChatActivity activity, StateListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onFailure() {
		MesUtils.showToast(BaseActivity.mContext, "处理订单失败,请重试");
		// On failure the toast asks the user to retry, and the listener gets onStop instead of
		// onStart.
		callback.onStop();
	}

	@Override
	public void onFinish(Object result) {
		activity.needsSessionCheck = false;
		// Marks the chat list as needing a reload, because the session it shows has changed.
		HaiLiaoApplication.getInstance().setChatListStale(true);
		// The talk start is set on the session before it is saved, so the saved record includes
		// it. Only then does the listener's onStart run, for example a ChatPanelCallback opening
		// its panel.
		activity.chatSessionUser.session.setTalkStart();
		MesDBChatSessionManager.getInstance().saveChatSession(
				activity.chatSessionUser.session);
		callback.onStart();
	}

}
