/*
 * Bottom popup that lists chat room members page by page: show copies the uid list and requests
 * the first page, and each pull from the list end requests the next 10 uids through
 * ServerRequests.loadManyUserInfo. pageIndex counts pages requested and nothing here resets it, so
 * a second show on the same window continues paging from where the last one stopped.
 */
package com.game.hl.activity.groupchat;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.game.hl.R;
import com.game.hl.callback.ServerRequests;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;
import com.game.hl.view.BasePopupWindow;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshListView;
import com.lorvetro.comlib.utils.DimUtils;

import java.util.ArrayList;
import java.util.List;

public final class OnlineMembersWindow extends BasePopupWindow {
	PullToRefreshListView listView;
	OnlineUserAdapter adapter;
	private Context context;
	private OnLineRoomGirl roomGirl;

	public OnlineMembersWindow(Context context, OnLineRoomGirl roomGirl) {
		super(context);
		this.context = context;
		this.roomGirl = roomGirl;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater
				.inflate(R.layout.chatroom_online_window, null);

		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		// The height is 60% of the screen, so a 2000 px screen gives 1200 px.
		setHeight(Math.round(DimUtils.getScreenHeight(context) * 0.6f));
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());

		listView = (PullToRefreshListView) findView(view, R.id.online_listView);
		adapter = new OnlineUserAdapter(this.context, this.roomGirl);
		listView.setAdapter(adapter);
		listView.setMode(com.lorvetro.comlib.thirdparty.pullrefresh.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PullRefreshListener(this));

		setAnimationStyle(R.style.PhotoPopupWindow);
	}

	private ArrayList<String> allUsers;

	private int pageSize = 10;
	private int pageIndex = 0;

	final void loadNextPage() {
		if (allUsers == null || allUsers.size() == 0) {
			// Ending the refresh here stops the pull indicator even when there is nothing to load.
			listView.onRefreshComplete();
			return;
		}
		// Example with 23 users: pages 0, 1 and 2 request 10, 10 and 3 uids; at pageIndex 3, 30 is
		// at least 23, so loading ends.
		if (pageIndex * pageSize >= allUsers.size()) {
			listView.onRefreshComplete();
			return;
		}
		List<String> subList = new ArrayList<String>();
		int startIdx = pageIndex * pageSize;
		int endIdx = startIdx + pageSize;
		if (endIdx > allUsers.size()) {
			endIdx = allUsers.size();
		}
		for (int i = startIdx; i < endIdx; i++) {
			subList.add(allUsers.get(i));
		}
		ServerRequests.loadManyUserInfo(context, subList,
				new OnlineMembersCallback(this));
		// Advanced when the request is sent, not when it answers, so a failed page is not
		// requested again.
		pageIndex++;
	}

	public final void show(List<String> users) {
		// Copies the list, so later changes to the caller's list do not affect the paging.
		allUsers = new ArrayList<String>();
		allUsers.addAll(users);
		showAtLocation(new View(context), Gravity.BOTTOM, 0, 0);
		loadNextPage();
	}
}
