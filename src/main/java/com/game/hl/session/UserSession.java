/*
 * Process-wide login session: getInstance restores the stored login data, login flag and cached
 * profile once, and onLogin or onRegister replace them, persist them and start a server profile
 * refresh. Most getters read the profile holder, preferring userInfo over servantInfo, except
 * getWealth where servantInfo wins. Methods that touch loginData assume it is set, which holds
 * after a stored login, onLogin or onRegister but not after reset.
 */
package com.game.hl.session;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.game.hl.AppConfig;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.activity.groupchat.GroupChatActivity;
import com.game.hl.activity.groupchat.room.ChatRoomManager;
import com.game.hl.activity.groupchat.room.RoomStateManager;
import com.game.hl.callback.ServerRequests;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.entity.reponseBean.GetMyServantInfoResp;
import com.game.hl.entity.reponseBean.GetUserInfoResp;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.entity.reponseBean.RegistResp;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class UserSession{
	/**
	 * Replaced by onLogin and scheduleRefresh with a Handler on the calling thread's Looper, so
	 * both must be called from a thread that has one.
	 */
	private Handler handler;

	public ArrayList<ChatAssess> chatAssesses = new ArrayList<ChatAssess>();
	public UserInfoHolder profile;
	/**
	 * Boxed and unboxed by getUid, getToken and the checks below, so it must be set first;
	 * getInstance, reset, onLogin, onRegister and logout all set it.
	 */
	public Boolean loggedIn;
	public LoginResp.Data loginData;

	private static UserSession instance;

	private static String basicInfoKey = "user_login_basicinfo";
	private static String stateKey = "login_state";
	public static String mobileKey = "login_mobile";
	private static String pwdKey = "login_pwd";

	public boolean dataLoaded = false;

	public static UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
			Context appContext = HaiLiaoApplication.getInstance().appContext;
			PreUtil.init(appContext);
			String loginJson = PreUtil.getStrByName(basicInfoKey);
			if (loginJson != null)
				instance.loginData = (LoginResp.Data) JSONBeanUtil
						.getObjectFromJson(loginJson, LoginResp.Data.class);
			instance.loggedIn = PreUtil.getBoolByName(stateKey);
			PreUtil.getStrByName(mobileKey);
			PreUtil.getStrByName(pwdKey);
			// Without stored login data, profile stays null, which the profile getters check for.
			if (instance.loginData != null) {
				instance.profile = new UserInfoHolder();
				instance.profile.loadInfo(instance.loginData.uid);
			}
		}
		return instance;
	}

	public static void savePassword(String pwd) {
		PreUtil.saveStr(pwdKey, pwd);
	}

	/**
	 * The new instance has no loginData or profile and is not loaded from preferences; since
	 * instance is then non-null, later getInstance calls return it as is.
	 */
	public static UserSession reset() {
		instance = null;
		instance = new UserSession();
		instance.loggedIn = false;
		return instance;
	}

	private void saveLoginData() {
		String loginJson = JSONBeanUtil.getJsonFromObject(loginData);
		PreUtil.saveStr(basicInfoKey, loginJson);
	}

	public final void loadData(SimpleCallback callback) {
		refreshUserInfo(callback);

	}

	/**
	 * Rewrites the stored login data only when the server's auth_state differs; equals is called
	 * on the server value, so it must not be null.
	 */
	public final void updateServantInfo(GetMyServantInfoResp servantResponse) {
		if (profile == null)
			profile = new UserInfoHolder();

		if (!servantResponse.data.auth_state.equals(loginData.auth_state)) {
			loginData.auth_state = servantResponse.data.auth_state;
			saveLoginData();
		}

		// If profile.userInfo is also set, saveInfo writes that instead of this servant data.
		profile.servantInfo = servantResponse.data;
		profile.saveInfo();
	}

	public final void updateUserInfo(GetUserInfoResp userInfoResponse) {
		if (profile == null)
			profile = new UserInfoHolder();

		profile.userInfo = userInfoResponse.data;

		profile.saveInfo();
	}

	/**
	 * loginData must be replaced before the profile is loaded and refreshed, since both use its
	 * uid and refreshUserInfo branches on its user_type.
	 */
	public final void onLogin(LoginResp loginResponse, String userMobile,
			String userPwd) {
		loggedIn = true;
		PreUtil.saveBool(stateKey, true);
		PreUtil.saveStr(mobileKey, userMobile);
		PreUtil.saveStr(pwdKey, userPwd);
		loginData = loginResponse.data;
		saveLoginData();
		// The profile cached for this account, not the one of the account logged in before.
		profile = new UserInfoHolder();
		profile.loadInfo(loginData.uid);
		// the room states are kept per user
		RoomStateManager.reset();

		refreshUserInfo(null);

		handler = new Handler();
		handler.post(new SessionInitRunnable(this));

		//发送登录成功广播
		Intent intent = new Intent("Receive_BroadCast_Login");
		Context appContext = HaiLiaoApplication.getInstance().appContext;
		appContext.sendBroadcast(intent);
		
		HaiLiaoApplication.getInstance().getMainActivity().refreshTabState();
		
		// An open GroupChatActivity is told about the login; otherwise the current chat room is
		// exited.
		if (GroupChatActivity.instance != null)
			GroupChatActivity.instance.onLoginSuccess();
		else
			ChatRoomManager.getInstance().exitRoom();
	}

	/**
	 * Same persistence as onLogin, but loginData is built locally with user type sendMode, state
	 * "2" and sex "0"; it relies on a new LoginResp having a non-null data object. No room reset,
	 * broadcast or group chat notice follows.
	 */
	public final void onRegister(RegistResp registResponse, String phone,
			String pwd) {
		loggedIn = true;

		PreUtil.saveBool(stateKey, true);
		PreUtil.saveStr(mobileKey, phone);
		PreUtil.saveStr(pwdKey, pwd);
		loginData = new LoginResp().data;
		loginData.uid = registResponse.data.uid;
		loginData.token = registResponse.data.token;
		loginData.user_type = AppConfig.sendMode;
		loginData.state = "2";
		loginData.sex = "0";
		saveLoginData();
		profile = new UserInfoHolder();
		profile.loadInfo(loginData.uid);
		refreshUserInfo(null);
		HaiLiaoApplication.getInstance().getMainActivity().refreshTabState();
	}

	public final void updateToken(String original_token) {
		loginData.token = original_token;
		String loginJson = JSONBeanUtil.getJsonFromObject(loginData);
		PreUtil.saveStr(basicInfoKey, loginJson);
	}

	/**
	 * Receive-mode accounts load servant info through InfoLoadCallback; all others load user info
	 * by uid through InfoLoadFallbackCallback. Package-private so SessionRefreshRunnable can call
	 * it.
	 */
	void refreshUserInfo(SimpleCallback callback) {
		Context appContext = HaiLiaoApplication.getInstance().appContext;
		if (loginData.user_type.equals(AppConfig.receiveMode)) {
			ServerRequests.loadMyServantInfo(appContext, new InfoLoadCallback(
					this, callback));
		} else {
			ServerRequests.loadUserInfo(loginData.uid, appContext,
					new InfoLoadFallbackCallback(this, callback));
		}
	}

	public final void scheduleRefresh() {
		handler = new Handler();
		handler.post(new SessionRefreshRunnable(this));
	}

	/**
	 * profile must be non-null; userInfo takes precedence, and with neither form set nothing
	 * changes.
	 */
	public final void setWealth(String wealth) {
		if (profile.userInfo != null) {
			profile.userInfo.wealth = wealth;
			profile.saveInfo();
		} else if (profile.servantInfo != null) {
			profile.servantInfo.wealth = wealth;
			profile.saveInfo();
		}
	}

	/**
	 * Only clears the flag; loginData, profile and stored credentials stay, and getUid and
	 * getToken then return an empty string.
	 */
	public final void logout() {
		loggedIn = false;
		PreUtil.saveBool(stateKey, false);
	}

	public final void setMoney(String money) {
		if (profile.servantInfo != null) {
			profile.servantInfo.money = money;
			profile.saveInfo();
		}
	}

	public final String getUid() {
		return loggedIn ? loginData.uid : "";
	}

	public final String getToken() {
		return loggedIn ? loginData.token : "";
	}

	/** A logged-in girl (servant) account. */
	public final boolean isGirl() {
		return loggedIn && AppConfig.receiveMode.equals(loginData.user_type);
	}

	/**
	 * True only for a logged-in receive-mode account whose state equals AppConfig.cacheMode and
	 * whose auth_state is "2".
	 */
	public final Boolean isAuthenticated() {
		if (!loggedIn)
			return false;
		if (AppConfig.receiveMode.equals(loginData.user_type)
				&& AppConfig.cacheMode.equals(loginData.state)
				&& "2".equals(loginData.auth_state))
			return true;
		return false;
	}

	/**
	 * Returns "" when there is no profile or neither form is set, whereas getUserName and getLevel
	 * return null in that case.
	 */
	public final String getUserHead() {
		if (profile == null)
			return "";
		if (profile.userInfo != null)
			return profile.userInfo.user_head;
		else if (profile.servantInfo != null)
			return profile.servantInfo.user_head;
		return "";
	}

	public final String getUserName() {
		if (profile == null)
			return null;
		if (profile.userInfo != null)
			return profile.userInfo.user_name;
		else if (profile.servantInfo != null)
			return profile.servantInfo.user_name;
		return null;
	}
	
	public final String getNickName() {
		if (profile == null)
			return "";
		if (profile.userInfo != null)
			return profile.userInfo.user_nname;
		else if (profile.servantInfo != null){
			return profile.servantInfo.user_nname;
		}
		return "";
	}

	/**
	 * The age is the difference between the four-digit year at the start of today's yyyy-MM-dd
	 * date and that of birthday, ignoring month and day, so it can be one above the exact age.
	 * null comes back when there is no profile data, when isStringEmptyWithZero flags birthday, or
	 * when a year does not parse.
	 */
	public final String getAge() {
		if (profile == null)
			return null;

		String birthday = null;
		if (profile.userInfo != null)
			birthday = profile.userInfo.birthday;
		else if (profile.servantInfo != null)
			birthday = profile.servantInfo.birthday;
		else
			return null;

		String age = null;
		if (MesUtils.isStringEmptyWithZero(birthday))
			return age;

		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
		try {
			String curYear = myFmt.format(new Date()).substring(0, 4);
			String birthdayYear = birthday.substring(0, 4);
			int curYearInt = Integer.parseInt(curYear);
			int birthdayYearInt = Integer.parseInt(birthdayYear);
			age = String.valueOf(curYearInt - birthdayYearInt);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return age;
	}

	public final Boolean isMember() {
		if (!loggedIn)
			return false;
		
		if(profile!=null && profile.userInfo!=null   
				&& "1".equals(profile.userInfo.member_state))
			return true;
		
		if(profile!=null && profile.servantInfo!=null  
				&& "1".equals(profile.servantInfo.member_state))
			return true;
					
		return false;
	}
	/**
	 * Changes only the in-memory holder; nothing is written to preferences here.
	 */
	public final void setMember() {
		if(profile!=null && profile.userInfo!=null )
			profile.userInfo.member_state = "1";
		else if(profile!=null && profile.servantInfo!=null )
			profile.servantInfo.member_state = "1";
	}

	/**
	 * servantInfo overrides userInfo when both are set. The value is rounded to a whole number,
	 * e.g. "12.6" gives "13"; an unparsable value is returned unchanged and an empty one becomes
	 * "0".
	 */
	public final String getWealth() {
		String wealth="0";
		if(profile!=null && profile.userInfo!=null )
			wealth = profile.userInfo.wealth;
		if(profile!=null && profile.servantInfo!=null )
			wealth = profile.servantInfo.wealth;
		
		if(MesUtils.isStringEmpty(wealth))
			wealth = "0";
		
        try {
			wealth = String.valueOf(Math.round(Float.valueOf(wealth)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return wealth;
	}
	
	
	public final String getLevel(){
		if (profile == null)
			return null;
		if(profile.userInfo!=null)
		   return profile.userInfo.level; 
		else if(profile.servantInfo!=null)
			return profile.servantInfo.level; 

		return null;
	}
	
	/**
	 * Writes the login data only the first time the flag is raised; markBasicInfoFlag works the
	 * same way for its own flag.
	 */
	public final void markAuthInfoFlag(){
		if(loginData.auth_info_flag)
			return;
		loginData.auth_info_flag = true;
		String loginJson = JSONBeanUtil.getJsonFromObject(loginData);
		PreUtil.saveStr(basicInfoKey, loginJson);
	}
	
	public final void markBasicInfoFlag(){
		if(loginData.auth_basic_info_flag)
			return;
		loginData.auth_basic_info_flag = true;
		String loginJson = JSONBeanUtil.getJsonFromObject(loginData);
		PreUtil.saveStr(basicInfoKey, loginJson);
	}
	/**
	 * Sets auth_state to "1" in both the stored login data and whichever profile form is set;
	 * profile must be non-null.
	 */
	public final void markAuthPassed(){	
			loginData.auth_state="1";
			String loginJson = JSONBeanUtil.getJsonFromObject(loginData);
			PreUtil.saveStr(basicInfoKey, loginJson);
		
		if(profile.userInfo!=null)
			profile.userInfo.auth_state="1";
		else if(profile.servantInfo!=null)
			profile.servantInfo.auth_state="1";
		profile.saveInfo();		
	}
}
