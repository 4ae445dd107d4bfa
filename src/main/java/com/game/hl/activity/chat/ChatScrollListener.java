/*
 * Scroll listener for the chat message list. When scrolling stops with the first row visible, it
 * loads up to 20 older messages from the local database. The query starts from the message
 * currently at the top of the adapter, and single or group storage is chosen by the activity's
 * pageNumber. A fling hides the keyboard and the input panels.
 */
package com.game.hl.activity.chat;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.easemob.chat.EMMessage;

import java.util.List;

final class ChatScrollListener implements OnScrollListener {

	private ChatActivity activity;

	ChatScrollListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 判断滚动到顶部
			if (view.getFirstVisiblePosition() == 0) {
				ChatActivity.canLoadMore();
				// This check is the activity's instance flag. It is set to false once a page comes
				// back short or empty, which stops further loads.
				if (activity.canLoadMore) {
					activity.loadMoreProgress.setVisibility(View.VISIBLE);
					List<EMMessage> messages;
					try {
						// A pageNumber of 1 reads through the single-chat loader. Any other value
						// uses the group loader. Both start before the first message's id.
						if (activity.pageNumber == 1) {
							messages = activity.conversation.loadMoreMsgFromDB(
									activity.messageAdapter.getMessage2(0).getMsgId(),
									20);
						} else {
							messages = activity.conversation
									.loadMoreGroupMsgFromDB(activity.messageAdapter
											.getMessage2(0).getMsgId(),
											20);
						}
					} catch (Exception e1) {
						// If the load fails, the spinner is hidden and the method returns before
						// requestFinished, so the flag is left as it was.
						activity.loadMoreProgress.setVisibility(View.GONE);
						return;
					}
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}

					if (messages.size() != 0) {
						// 刷新ui
						activity.messageAdapter.notifyDataSetChanged();
						// Selecting the last of the newly loaded messages keeps the row the user
						// was reading near the top instead of jumping to index 0. With 20 loaded,
						// row 19 is selected.
						activity.messageList.setSelection(messages.size() - 1);
						// A page of fewer than 20 messages means the history is exhausted. For
						// example, 12 returned sets canLoadMore to false.
						if (messages.size() != 20) {
							activity.canLoadMore = false;
						}
					} else {
						activity.canLoadMore = false;
					}
					activity.loadMoreProgress.setVisibility(View.GONE);
					ChatActivity.requestFinished();
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			activity.hideKeyboard();
			activity.onPanelChanged();
			break;
		default:
			break;
		}

	}
}
