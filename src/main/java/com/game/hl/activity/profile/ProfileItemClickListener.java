/*
 * Handles taps on the profile menu rows by turning the row position into a drawable id through the
 * owner's menuAdapter, then starting the matching screen. Most items check UserSession first:
 * logged-out users are sent to login, usually with a toast. Authenticated users are routed to
 * different screens than other users. The owner fragment supplies the activity context and starts
 * each activity.
 */
package com.game.hl.activity.profile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.game.hl.R;
import com.game.hl.activity.find.ChatRoomCreateActivity;
import com.game.hl.activity.profile.auth.AuthentHomeActivity;
import com.game.hl.activity.profile.item.CommentUserListActivity;
import com.game.hl.activity.profile.item.ExchangeCodeActivity;
import com.game.hl.activity.profile.item.ServantCommentistActivity;
import com.game.hl.activity.profile.item.ServantWalletActivity;
import com.game.hl.activity.profile.item.StrategyActivity;
import com.game.hl.activity.profile.item.UserWalletActivity;
import com.game.hl.activity.profile.item.VipActivity;
import com.game.hl.entity.reponseBean.MyServantInfo;
import com.game.hl.entity.reponseBean.UserInfo;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.tendcloud.tenddata.TCAgent;

final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Used both as the context source and to read menuAdapter.
	 */
	private ProfileFragment owner;

	ProfileItemClickListener(ProfileFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items are drawable resource ids, and these also serve as the menu ids
		// switched on below.
		int menuId = (Integer) owner.menuAdapter.getItem(position);
		final UserSession session = UserSession.getInstance();

		switch (menuId) {
		// The VIP item has no login check.
		case R.drawable.profile_vip:
			Intent i;
			i = new Intent();
			i.setClass(owner.getActivity(), VipActivity.class);
			owner.startActivity(i);
			break;
		case R.drawable.profile_togirl:
			if (!session.loggedIn) {
				owner.navigateToLogin();
				MesUtils.showToast(owner.getActivity(), R.string.need_login_tip);
				break;
			}
			TCAgent.onEvent(owner.getActivity(), "点击达人认证按钮");
			// Already-authenticated users open the auth home screen with the flag extra set to
			// true; everyone else goes on to the checks below.
			if (UserSession.getInstance().isAuthenticated()) {
				i = new Intent();
				i.putExtra("flag", true);
				i.setClass(owner.getActivity(), AuthentHomeActivity.class);
				owner.startActivity(i);
				break;
			}

			UserInfo userInfo = session.profile.userInfo;
			MyServantInfo myServantInfo = session.profile.servantInfo;
			// With neither profile record there is nothing to check, so the user is told to
			// complete the profile first.
			if (userInfo == null && myServantInfo == null) {
				MesUtils.showToast(owner.getActivity(), "请先完善个人资料");
				break;
			}

			// An auth_state of "1" on either record means an application is already pending, so no
			// new one is started.
			if (userInfo != null && "1".equals(userInfo.auth_state)) {
				MesUtils.showToast(owner.getActivity(), "您已提交申请资料，待审核中。");
				break;
			}
			if (myServantInfo != null && "1".equals(myServantInfo.auth_state)) {
				MesUtils.showToast(owner.getActivity(), "您已提交申请资料，待审核中。");
				break;
			}

			// For user type "2" the only possible result is a toast, shown when state is not "1";
			// with state "1" the tap does nothing. Every other user type opens the auth home
			// screen without the flag extra.
			if (session.loginData.user_type.equals("2")) {
				if (!session.loginData.state.equals("1")) {
					MesUtils.showToast(owner.getActivity(), "达人账号已被冻结，有疑问请联系客服");
				}
			} else {
				i = new Intent();
				i.setClass(owner.getActivity(), AuthentHomeActivity.class);
				owner.startActivity(i);
			}
			break;
		case R.drawable.profile_qianbao:
			// The event is logged before the login check here, while the other logged items log
			// after it.
			TCAgent.onEvent(owner.getActivity(), "点击财富按钮");
			if (!session.loggedIn) {
				owner.navigateToLogin();
				MesUtils.showToast(owner.getActivity(), R.string.need_login_tip);
				break;
			}
			// Authenticated users get the servant wallet, and others get the user wallet with a
			// label extra.
			if (UserSession.getInstance().isAuthenticated()) {
				i = new Intent();
				i.setClass(owner.getActivity(), ServantWalletActivity.class);
				owner.startActivity(i);
			} else {
				i = new Intent();
				i.setClass(owner.getActivity(), UserWalletActivity.class);
				i.putExtra("label", "User充值");
				owner.startActivity(i);
			}
			break;
		case R.drawable.profile_gonglue:
			TCAgent.onEvent(owner.getActivity(), "点击嗨聊攻略按钮");
			i = new Intent();
			i.setClass(owner.getActivity(), StrategyActivity.class);
			owner.startActivity(i);
			break;
		case R.drawable.profile_pingjia:
			TCAgent.onEvent(owner.getActivity(), "点击订单评价按钮");
			if (!session.loggedIn) {
				owner.navigateToLogin();
				MesUtils.showToast(owner.getActivity(), R.string.need_login_tip);
				break;
			}
			if (UserSession.getInstance().isAuthenticated()) {
				i = new Intent();
				i.setClass(owner.getActivity(), ServantCommentistActivity.class);
				owner.startActivity(i);
			} else {
				i = new Intent();
				i.setClass(owner.getActivity(), CommentUserListActivity.class);
				owner.startActivity(i);
			}
			break;
		case R.drawable.profile_code:
			// Here the toast is shown before navigateToLogin, the reverse of the other items.
			if(!session.loggedIn){
				MesUtils.showToast(owner.getActivity(),R.string.need_login_tip);
				owner.navigateToLogin();
				break;
			}
			
			TCAgent.onEvent(owner.getActivity(), "点击兑换码按钮");
			i = new Intent();
			i.setClass(owner.getActivity(), ExchangeCodeActivity.class);
			owner.startActivity(i);
			break;
		case R.drawable.bt_topic:
			// Unlike the other items, a logged-out tap here goes to login with no toast.
			if (!UserSession.getInstance().loggedIn) {
				owner.navigateToLogin();
				break;
			}

			// Only authenticated users may create a chat room; everyone else only sees a toast.
			if (UserSession.getInstance().isAuthenticated()) {
				i = new Intent();
				i.setClass(owner.getActivity(), ChatRoomCreateActivity.class);
				owner.startActivity(i);
			} else {
				MesUtils.showToast(owner.getActivity(), "只有达人才能创建,请先去认证");
			}
			break;
		}

	}
}
