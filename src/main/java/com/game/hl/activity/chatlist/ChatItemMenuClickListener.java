/*
 * Handles the two swipe-menu buttons built by ChatItemMenuCreator. Index 0 opens the conversation,
 * or goes to login when logged out; index 1 deletes the conversation.
 */
package com.game.hl.activity.chatlist;

import com.easemob.chat.EMConversation;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.game.hl.view.swipemenulistview.SwipeMenu;
import com.game.hl.view.swipemenulistview.SwipeMenuListView;

final class ChatItemMenuClickListener implements SwipeMenuListView.OnMenuItemClickListener {

	private ChatListFragment fragment;

	ChatItemMenuClickListener(ChatListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onMenuItemClick(int position, SwipeMenu menu, int index) {		
		EMConversation greeting = fragment.adapter.getConversation(position);
		switch (index) {
		case 0:
			if (UserSession.getInstance().loggedIn) {
				ChatActivity.startByConversation(fragment.getActivity(), greeting);
			} else {
				fragment.navigateToLogin();
			}
			
			break;
		case 1:
			// The hlkf0001 conversation is protected, and a toast says that customer service
			// cannot be deleted.
			if ("hlkf0001".equals(greeting.getUserName())) {
				MesUtils.showToast(fragment.getActivity(), "不能删除客服");
				
			} else {
				// Unlike the long-press path, this deletes at once without a confirmation dialog,
				// then asks the main activity to update its chat badge.
				fragment.adapter.deleteConversation(position);
				HaiLiaoApplication.getInstance().getMainActivity().updateChatBadge();
			}
			break;
		}
	}
}
