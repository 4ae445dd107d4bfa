/*
 * Handles a tap on a chat-list row. It looks up that row's conversation in the fragment's adapter
 * and opens the chat screen for it when the user is logged in; otherwise it sends the user to
 * login.
 */
package com.game.hl.activity.chatlist;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.session.UserSession;

final class ChatItemClickListener implements AdapterView.OnItemClickListener {
	private ChatListFragment fragment;

	ChatItemClickListener(ChatListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EMConversation greeting = fragment.adapter.getConversation(position);
		if (UserSession.getInstance().loggedIn) {
			ChatActivity.startByConversation(fragment.getActivity(), greeting);
		} else {
			fragment.navigateToLogin();
		}
	}
}
