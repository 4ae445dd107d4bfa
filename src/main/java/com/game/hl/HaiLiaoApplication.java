/*
 * Serves as the process-wide application object: onCreate records the singleton and context, then
 * sets up the database layer and the message manager. It holds two shared flags, chat-list-stale
 * and kicked-out, and a reference to the main activity that most methods call back into. logout
 * clears messaging, the session and room state, then hands the UI teardown to LogOffTask on the UI
 * thread. onConflictLogin runs that same logout and then queues KickOutTask behind it.
 */
package com.game.hl;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.game.hl.activity.groupchat.room.ChatRoomManager;
import com.game.hl.activity.groupchat.room.RoomStateManager;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.chat.MessageManager;
import com.game.hl.chatpay.ApiHttpClient;
import com.game.hl.chatpay.CacheDirs;
import com.game.hl.session.UserSession;
import com.lorvetro.comlib.utils.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orm.ActiveAndroid;
import com.tendcloud.tenddata.TCAgent;

/**
 *  Application
 */

public class HaiLiaoApplication extends Application {

	/**
	 * Assigned only in onCreate, so getInstance returns null before the application has been
	 * created.
	 */
	private static HaiLiaoApplication instance;
	public Context appContext;

	private boolean chatListStale = false;// the chat list must reload when it is next shown

	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	public final WindowManager.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	public static HaiLiaoApplication getInstance() {
		return instance;
	}

	/**
	 * Package-private because LogOffTask reads it. setKickedOut, handleLogoutCheck, logout and
	 * onConflictLogin use it without a null check, so setMainActivity must be called before any of
	 * them.
	 */
	MainActivity mainActivity;

	public final void setMainActivity(MainActivity activity) {
		mainActivity = activity;
	}
	public int count = 0;
	
	/**
	 * The main activity is notified only when one has been registered; otherwise only the flag
	 * changes.
	 */
	public final void setChatListStale(boolean b) {
		chatListStale = b;
		if (mainActivity != null)
			mainActivity.refreshChatBadgeIfHidden();
	}

	private boolean kickedOut = false;//是否被踢出

	/**
	 * Reads appContext, so it must run after onCreate. A missing package entry is rethrown as a
	 * RuntimeException, while a failed version lookup only logs and leaves versionCode at 0.
	 */
	public final void initAppInfo() {
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		ImageLoader.getInstance().init(config);
		ImageLoaderFactory.initImageLoader(this);
		PackageManager pckMan = appContext.getPackageManager();
    	Object channelName = null;
    	try {
    		ApplicationInfo app = pckMan.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
    		if (app != null && app.metaData != null) {
    			channelName = app.metaData.get("APP_CHANNEL");
    		}
    	} catch (PackageManager.NameNotFoundException e) {
	        throw new RuntimeException(
	                "Could not read the name in the manifest file.", e);
		}
    	
    	int versionCode = 0;
		try {
			PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
    	TelephonyManager manager = (TelephonyManager) HaiLiaoApplication.this.getSystemService(TELEPHONY_SERVICE);
    	
    	// A versionCode of 23 is stored as "23"; a failed lookup stores "0".
    	CacheDirs.appVersion = versionCode+""; 
		// With no APP_CHANNEL meta-data entry, CacheDirs.channel keeps its earlier value.
		if(channelName != null)
		CacheDirs.channel = channelName.toString();
		CacheDirs.deviceId = manager.getDeviceId();
		CacheDirs.deviceOs = Build.MODEL;
		CacheDirs.validate = ApiHttpClient.buildSignature();
		TCAgent.init(this);
	}
	/**
	 * 设置用户是否被踢出
	 * @param b
	 */
	public final void setKickedOut(boolean b){
		kickedOut = b;
		mainActivity.updateOrderBadge();
	}
	
	public final MainActivity getMainActivity() {
		return mainActivity;
	}

	/**
	 * 检查登录
	 */
	public final void handleLogoutCheck() {
		// Messaging and the session are torn down only for a logged-in user, but the stale flag
		// and the tab refresh happen either way.
		if (UserSession.getInstance().loggedIn) {
			MessageManager.getInstance().logout2();
			UserSession.getInstance().logout();
		}
		chatListStale = true;
		mainActivity.refreshTabState();

	}
	/**
	 * 注销
	 */
	public final void logout() {
		// Unlike handleLogoutCheck, it does not check the login state. The UI work is posted
		// through runOnUiThread, so this method can be called from any thread.
		MessageManager.getInstance().logout2();
		UserSession.getInstance().logout();
		chatListStale = true; 
		RoomStateManager.getInstance().reset();
		
		mainActivity.runOnUiThread(new LogOffTask(this));
	}
	
	public final void markChatListStale() {
		chatListStale = true;
	}
	public final boolean isChatListStale() {
		return chatListStale;
	}
	
	public final boolean isKickedOut() {
		return kickedOut;
	}

	public final void onConflictLogin() {
		//提示帐号在其他地方登陆，并登出当前用户
		Log.d("huanxin", "出现账号同时登陆的问题");
		// logout posts LogOffTask first, so room exit and the logoff broadcast come before the
		// toast from KickOutTask.
		logout();
		mainActivity.runOnUiThread(new KickOutTask(this));
	}

	public void onCreate() {
		super.onCreate();
		appContext = this;
		// The context and singleton are set before the managers are initialised, so code they run
		// can already call getInstance.
		HaiLiaoApplication.instance = this;
		ActiveAndroid.initialize(this);
		MessageManager.getInstance().init2(appContext);
	}
	@Override
	public void onTerminate() {
		super.onTerminate();
		ChatRoomManager.getInstance().exitRoom();	 //退出房间
		ActiveAndroid.dispose();
	}
}
