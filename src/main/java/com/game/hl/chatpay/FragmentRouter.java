/*
 * Maps the main screen's tab button ids to their fragments. Each fragment is created on its first
 * request, and the same instance is returned afterwards. getInstance lazily creates one shared
 * router.
 */
package com.game.hl.chatpay;

import android.support.v4.app.Fragment;

import com.game.hl.R;
import com.game.hl.activity.base.BaseFragment;
import com.game.hl.activity.chatlist.ChatListFragment;
import com.game.hl.activity.find.ChatRoomListFragment;
import com.game.hl.activity.home.HomeFragment;
import com.game.hl.activity.order.ServantOrderFragment;
import com.game.hl.activity.profile.ProfileFragment;

public final class FragmentRouter {
	
	private static FragmentRouter instance;
	
	public static FragmentRouter getInstance() {
		if (instance == null) {
			instance = new FragmentRouter();
		}
		return instance;
	}
	
	private HomeFragment homeFragment;
	private ChatRoomListFragment findFragment;
	private ChatListFragment chatListFragment;
	private ServantOrderFragment orderFragment;
	/**
	 * Public, so other code can reach the profile tab's instance once it exists; it stays null
	 * until that tab is first requested.
	 */
	public ProfileFragment profileFragment;
	
	public final Fragment fragmentForTab(int id) {
		BaseFragment fragment = null;
		switch (id) {
		case R.id.main_home_btn:
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
			}
			fragment = homeFragment;
			break;
		case R.id.main_find_btn:
			if (findFragment == null) {
				findFragment = new ChatRoomListFragment();
			}
			fragment = findFragment;
			break;
		case R.id.main_chat_Btn:
			if (chatListFragment == null) {
				chatListFragment = new ChatListFragment();
			}
			fragment = chatListFragment;
			break;
		case R.id.main_order_Btn:
			if (orderFragment == null) {
				orderFragment = new ServantOrderFragment();
			}
			fragment = orderFragment;
			break;
		case R.id.main_me_Btn:
			if (profileFragment == null) {
				profileFragment = new ProfileFragment();
			}
			fragment = profileFragment;
			break;
		}
		// An id not listed in the switch returns null.
		return fragment;
	}
}
