package com.game.hl.activity.chatlist;

import com.easemob.chat.EMConversation;
import com.game.hl.chat.MessageManager;

import java.util.List;

/**
 * Scans for any conversation with unread messages; a null list counts as none unread.
 */
final class UnreadCheckRunnable implements Runnable {

	private ChatListFragment fragment;

	UnreadCheckRunnable(ChatListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		boolean isHasUnread = false;
		MessageManager.getInstance();
		List<EMConversation> conversation = MessageManager.getConversationList();
		if (conversation != null) {
			for (EMConversation inf : conversation) {
				if (inf.getUnreadMsgCount() > 0) {
					isHasUnread = true;
					break;
				}
			}
		}
		// The badge is updated on the UI thread; requires the fragment to still have an activity.
		fragment.getActivity().runOnUiThread(new UnreadBadgeRunnable(isHasUnread));
	}
}
