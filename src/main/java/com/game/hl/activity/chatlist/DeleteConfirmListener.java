/*
 * Confirm button of the delete prompt opened by a long press. It removes the conversation at the
 * position captured when the dialog opened, asks the main activity to update its chat badge, and
 * closes the dialog.
 */
package com.game.hl.activity.chatlist;

import android.view.View;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.dialog.PromptDialog;

final class DeleteConfirmListener implements View.OnClickListener {

	private ChatListFragment fragment;
	private int position;
	private PromptDialog dialog;

	DeleteConfirmListener(ChatListFragment fragment, int position, PromptDialog dialog) {
		this.fragment = fragment;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		fragment.adapter.deleteConversation(position);
		HaiLiaoApplication.getInstance().getMainActivity().updateChatBadge();
		dialog.dismiss();
	}

}
