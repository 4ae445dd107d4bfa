/*
 * On a long press of a chat-list row, asks the user to confirm before deleting that conversation.
 * The dialog's confirm button is wired to a DeleteConfirmListener, which performs the delete.
 */
package com.game.hl.activity.chatlist;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;
import com.game.hl.dialog.PromptDialog;

final class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private ChatListFragment fragment;

	ChatItemLongClickListener(ChatListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		EMConversation greeting = fragment.adapter.getConversation(position);
		// The conversation with user name hlkf0001 (shown as 客服, customer service) cannot be
		// deleted, so no dialog appears for it.
		if (!greeting.getUserName().equals("hlkf0001")) {
			PromptDialog dialog = new PromptDialog(fragment.getActivity(), "温馨提示", "确认删除聊天记录吗？");
			dialog.setSureText("确定");
			dialog.setCancelText("点错了");
			dialog.setSureListener(new DeleteConfirmListener(fragment, position, dialog));
			dialog.show();
		}

		// Returning true consumes the long press, so a normal item click is not also fired.
		return true;
	}

}
