/*
 * Shows the current user's profile header and a menu list, and switches the header between a
 * logged-in and a logged-out look each time the fragment resumes. createContentView inflates the
 * layout and caches the views. onResume then calls refreshLoginState, which toggles the login
 * layouts and, for a logged-in user, calls refreshUserInfo. That method fills the photos, level
 * icon, name, age, auth status and online status from the UserSession singleton. Taps on the
 * header and the settings icon go through onClick. Menu rows go to ProfileItemClickListener, which
 * reads the package-private menuAdapter field to map a row to its menu id.
 */
package com.game.hl.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.AppConfig;
import com.game.hl.R;
import com.game.hl.activity.base.BaseFragment;
import com.game.hl.activity.login.LoginActivity;
import com.game.hl.activity.profile.edit.ChangeOnlineStatusActivity;
import com.game.hl.activity.profile.edit.EditProfileActivity;
import com.game.hl.activity.profile.setting.SettingActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.session.UserSession;
import com.game.hl.utils.ImageLoaderUtils;
import com.game.hl.utils.MesUtils;
import com.game.hl.view.NoScrollListView;
import com.lorvetro.comlib.utils.DimUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

public final class ProfileFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;

	/**
	 * Package-private so ProfileItemClickListener can look up the menu id of a tapped row; it is
	 * null until createContentView runs, which is why refreshLoginState checks it before
	 * refreshing items.
	 */
	ProfileMenuAdapter menuAdapter;

	private View headerBgView;

	private ImageView headImage;
	private ImageView zoomImage;
	private ImageView levelImage;

	private RelativeLayout loginLayout;
	private RelativeLayout loginLayout1;
	private TextView unloginText;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every view field is assigned in this method, so refreshLoginState and refreshUserInfo
		// must not run before it; refreshUserInfo checks for a null rootView for this reason.
		rootView = inflater.inflate(R.layout.fragment_user_profile, null);
		headerBgView = rootView.findViewById(R.id.header_bg_view);

		rootView.findViewById(R.id.setting_img).setOnClickListener(this);

		loginLayout = (RelativeLayout) rootView.findViewById(R.id.me_info_login_layout);
		loginLayout1 = (RelativeLayout) rootView.findViewById(R.id.me_info_login_layout1);
		unloginText = (TextView) rootView.findViewById(R.id.me_info_unlogin_text);
		unloginText.setOnClickListener(this);
		zoomImage = (ImageView) rootView.findViewById(R.id.iv_zoom);
		DimUtils.setViewSize(getActivity(), zoomImage, 0, AppConfig.ratioLarge);
		headImage = (ImageView) rootView.findViewById(R.id.me_info_head_img);
		headImage.setOnClickListener(this);
		levelImage = (ImageView) rootView.findViewById(R.id.me_info_level_img);
		NoScrollListView profileList = (NoScrollListView) rootView.findViewById(R.id.profile_list);

		menuAdapter = new ProfileMenuAdapter(getActivity());
		profileList.setAdapter(menuAdapter);
		// The listener keeps this fragment as its owner, using it to start activities and to read
		// menuAdapter.
		profileList.setOnItemClickListener(new ProfileItemClickListener(this));

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The session is re-read on every resume, so coming back from the login, edit or settings
		// screens shows the current state.
		refreshLoginState();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This view only gets this fragment as its click listener inside refreshUserInfo, so this
		// case is reached only after a logged-in refresh that found profile info.
		case R.id.me_info_objective_text: {
			Intent i = new Intent();
			i.setClass(getActivity(), ChangeOnlineStatusActivity.class);
			startActivity(i);
			return;
		}
		// The logged-out text and the head image follow one rule: logged-in users go to profile
		// editing, and everyone else goes to login.
		case R.id.me_info_unlogin_text:
		case R.id.me_info_head_img:
			if (UserSession.getInstance().loggedIn) {
				startActivity(new Intent(getActivity(), EditProfileActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.setting_img:
			openSettings();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHidden() {
	}

	public void openSettings() {
		// Records an analytics event through TCAgent before the settings screen is started.
		TCAgent.onEvent(getActivity(), "点击设置按钮");
		startActivity(new Intent(getActivity(), SettingActivity.class));
	}

	/**
	 * Fills the header from UserSession. It does nothing unless the user is logged in with a
	 * profile that holds servant info or user info. It also does nothing before createContentView has
	 * built rootView.
	 */
	private void refreshUserInfo() {
		final UserSession session = UserSession.getInstance();
		if (session.loggedIn && session.profile != null && (session.profile.servantInfo != null || session.profile.userInfo != null)) {
			if (null == rootView) {
				return;
			}

			// The header background stays visible only when servant info carries a show_photo.
			// Otherwise a fixed drawable fills the zoom image and the background is hidden, which
			// overrides the VISIBLE that refreshLoginState set just before.
			if (null == session.profile.servantInfo || null == session.profile.servantInfo.show_photo) {
				headerBgView.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage("drawable://2130837535", zoomImage);
			} else {
				headerBgView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance()
						.displayImage(session.profile.servantInfo.show_photo, zoomImage, ImageLoaderUtils.homeGirlParams());
			}

			String url = session.getUserHead();
			if (!MesUtils.isStringEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, headImage, ImageLoaderUtils.userCircleHeaderParams());
			} else {
				ImageLoader.getInstance().displayImage("drawable://2130837667", headImage);
			}
			String level = UserSession.getInstance().getLevel();
			// Authenticated users get the female icon set and all others get the male set. The
			// level string is parsed as the array index, so an empty level uses index 0, and a
			// level of "3" picks femaleGradeIcons[3] for an authenticated user.
			if (UserSession.getInstance().isAuthenticated()) {
				if (MesUtils.isStringEmpty(level)) {
					levelImage.setImageDrawable(getResources().getDrawable(SystemConfigManager.getInstance().femaleGradeIcons[0]));
				} else {
					levelImage.setImageDrawable(getResources().getDrawable(
							SystemConfigManager.getInstance().femaleGradeIcons[Integer.valueOf(level)]));
				}
			} else {
				if (MesUtils.isStringEmpty(level)) {
					levelImage.setImageDrawable(getResources().getDrawable(SystemConfigManager.getInstance().maleGradeIcons[0]));
				} else {
					levelImage.setImageDrawable(getResources().getDrawable(
							SystemConfigManager.getInstance().maleGradeIcons[Integer.valueOf(level)]));
				}
			}
			(((TextView) rootView.findViewById(R.id.me_info_name_text))).setText(session.getNickName());
			TextView ageTv = ((TextView) rootView.findViewById(R.id.servant_info_age_text));
			String age = session.getAge();
			// A null age clears the view instead of showing the suffix alone; an age of "25" is
			// shown as "25" followed by the suffix.
			if (age != null) {
				ageTv.setText(age + "岁");
			} else {
				ageTv.setText("");
			}

			TextView authentstaus = ((TextView) rootView.findViewById(R.id.me_info_auth_text));
			TextView objective = ((TextView) rootView.findViewById(R.id.me_info_objective_text));
			// The status label gets its click listener here rather than in createContentView.
			objective.setOnClickListener(this);
			String statusCode = null;
			// Servant info takes priority over user info when choosing the auth_state.
			if (session.profile.servantInfo != null) {
				statusCode = session.profile.servantInfo.auth_state;
			} else if (session.profile.userInfo != null) {
				statusCode = session.profile.userInfo.auth_state;
			}

			authentstaus.setVisibility(View.VISIBLE);
			// Null or "0" hides the label. "1" to "3" each set their own text, and any other code
			// leaves the previous text showing with the label visible.
			if ((statusCode == null) || "0".equals(statusCode)) {
				authentstaus.setText("未申请");
				authentstaus.setVisibility(View.INVISIBLE);
			} else if ("1".equals(statusCode)) {
				authentstaus.setText("审核中");
			} else if ("2".equals(statusCode)) {
				authentstaus.setText("已通过");
			} else if ("3".equals(statusCode)) {
				authentstaus.setText("未通过");
			}

			// Only users whose login type equals AppConfig.receiveMode see the online status. A
			// value outside "1" to "3", or missing servant info, keeps whatever text the view
			// already had.
			if (AppConfig.receiveMode.equals(session.loginData.user_type)) {
				objective.setVisibility(View.VISIBLE);
				String onlineState = session.profile.servantInfo != null ? session.profile.servantInfo.online_state : null;
				if("1".equals(onlineState)){
					objective.setText("休息中");
				}else if("2".equals(onlineState)){
					objective.setText("正  常");
				}else if("3".equals(onlineState)){
					objective.setText("求聊天");
				}
			} else {
				objective.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Needs the views from createContentView. Logged-out users get fixed placeholder images and
	 * index 0 of the female grade icons. The menu is refreshed in both branches whenever the
	 * adapter exists.
	 */
	public void refreshLoginState() {
		if (UserSession.getInstance().loggedIn) {
			unloginText.setVisibility(View.INVISIBLE);
			loginLayout.setVisibility(View.VISIBLE);
			loginLayout1.setVisibility(View.VISIBLE);
			// This is set visible first because refreshUserInfo may hide it again when there is no
			// show_photo.
			headerBgView.setVisibility(View.VISIBLE);
			refreshUserInfo();
		} else {
			headerBgView.setVisibility(View.INVISIBLE);
			unloginText.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.INVISIBLE);
			loginLayout1.setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().displayImage("drawable://2130837535", zoomImage);
			levelImage.setImageDrawable(getResources().getDrawable(SystemConfigManager.getInstance().femaleGradeIcons[0]));
			ImageLoader.getInstance().displayImage("drawable://2130837667", headImage);
		}
		if (menuAdapter != null) {
			menuAdapter.refreshItems();
		}
	}

	/**
	 * Refreshes only the profile fields and leaves the login layouts and the menu untouched.
	 */
	public void refreshProfileInfo() {
		refreshUserInfo();
	}

}
