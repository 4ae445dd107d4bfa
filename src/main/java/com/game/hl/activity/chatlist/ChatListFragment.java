/*
 * Fragment that shows the chat list. It reloads the list when shown if the application marks it
 * stale, and it listens for new-message broadcasts only while visible. createContentView wires up
 * the list, adapter, swipe menu and click listeners, and triggers the first load. The resume and
 * pause hooks drive onShown and onHidden, which register and unregister the receiver.
 */
package com.game.hl.activity.chatlist;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.base.BaseFragment;
import com.game.hl.session.UserSession;
import com.game.hl.view.swipemenulistview.SwipeMenuListView;
import com.tendcloud.tenddata.TCAgent;

/**
 * 主要用来显示聊天列表，通话记录
 */

public final class ChatListFragment extends BaseFragment {

	private SwipeMenuListView listView;
	/**
	 * Package-visible so that the listeners and the handler in this package can reach the adapter.
	 */
	ChatListAdapter adapter;
	private View emptyView;
	/**
	 * Set when a receiver is registered and cleared after it is unregistered, so registration is
	 * not repeated.
	 */
	private NewMessageReceiver receiver = null;

	@Override
	public final void onResumeHook() {
		super.onResumeHook();
		// Resuming the activity only counts as being shown when the chat tab is the selected one.
		if (HaiLiaoApplication.getInstance().getMainActivity().getCurrentTabId() == R.id.main_chat_Btn) {
			onShown();
		}
	}

	@Override
	public final void onPauseHook() {
		onHidden();
		super.onPauseHook();
	}

	@Override
	public final void onShown() {
		if (listView != null) {

			// Reloads only when the stale flag is set; refreshList clears the flag.
			if (HaiLiaoApplication.getInstance().isChatListStale()) {
				refreshList();

			}

			if (UserSession.getInstance().loggedIn) {
				// The unread check is posted rather than run inline, so it runs after the current
				// work on this thread.
				new Handler().post(new UnreadCheckRunnable(this));
			}

			registerReceiver2();
		}
	}

	@Override
	public final void onHidden() {
		super.onHidden();
		try {
			if (receiver != null) {
				getActivity().unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 开启新消息广播
	private void registerReceiver2() {
		// The null check on receiver prevents a second registration when both createContentView
		// and onShown call this method.
		if (getActivity() != null && receiver == null) {
			IntentFilter intentFilter = new IntentFilter("Receive_NewMessage_Action");

			receiver = new NewMessageReceiver(this);

			getActivity().registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public final void onNewMessage(String fromUid) {
		// A sender that already has a conversation only needs a redraw. An unknown sender needs a
		// full reload so that its new conversation enters the list; a null sender id matches
		// nothing and takes the reload path.
		if (adapter.hasConversation(fromUid)) {
			adapter.refreshIfIdle();
		} else {
			adapter.scheduleRefresh();
		}
		HaiLiaoApplication.getInstance().setChatListStale(false);
	}

	public final void setEmptyVisible(boolean empty) {
		if (empty) {
			// INVISIBLE rather than GONE keeps the space that the empty view takes in the layout.
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onTitleRightClick() {
		// Records an analytics event before navigating.
		TCAgent.onEvent(getActivity(), "点击联系人按钮");
		if (UserSession.getInstance().loggedIn) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), ContactsActivity.class);
			startActivity(intent);
		} else {
			navigateToLogin();
		}
	}

	// 刷新列表信息
	private void refreshList() {
		// The flag is cleared first so the next onShown does not reload again.
		HaiLiaoApplication.getInstance().setChatListStale(false);

		// When logged out, the list is emptied and the empty view shown at once, instead of
		// loading conversations.
		if (UserSession.getInstance().loggedIn) {
			adapter.scheduleRefresh();
		} else {
			adapter.clearAll();
			setEmptyVisible(true);
		}
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chatlist, null);
		setTitle(view, "聊天");
		setRightText(view, "联系人");

		adapter = new ChatListAdapter(this);

		listView = (SwipeMenuListView) view.findViewById(R.id.chatlist_listView);
		listView.setAdapter(adapter);
		emptyView = view.findViewById(R.id.no_data_layout);
		emptyView.setVisibility(View.INVISIBLE);
		ChatItemMenuCreator creator = new ChatItemMenuCreator(this);
		// set creator
		listView.setMenuCreator(creator);
		listView.setOnItemClickListener(new ChatItemClickListener(this));
		listView.setOnMenuItemClickListener(new ChatItemMenuClickListener(this));
		listView.setOnItemLongClickListener(new ChatItemLongClickListener(this));
		// The initial load happens here, after the adapter and empty view exist, because the
		// handler's reload calls setEmptyVisible.
		refreshList();
		registerReceiver2();
		return view;
	}

}
