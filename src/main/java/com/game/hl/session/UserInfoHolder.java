/*
 * Keeps the current account's profile in one of two forms, user or servant, and caches each as
 * JSON in preferences under a key built from the uid. saveInfo writes whichever is set, preferring
 * userInfo; loadInfo reads both keys and fills only the fields it finds.
 */
package com.game.hl.session;

import android.content.Context;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.entity.reponseBean.MyServantInfo;
import com.game.hl.entity.reponseBean.UserInfo;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.JsonDBUtils;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;

public final class UserInfoHolder {

	public UserInfo userInfo;
	public MyServantInfo servantInfo;

	UserInfoHolder() {

	}

	/**
	 * For uid "42" this gives "user_info_user_42", and girlInfoKey gives "user_info_girl_42".
	 */
	private static String userInfoKey(String uid) {
		return "user_info_user_" + uid;
	}

	private static String girlInfoKey(String uid) {
		return "user_info_girl_" + uid;
	}

	/**
	 * When both forms are set, only userInfo is written; when neither is, nothing is.
	 */
	public final void saveInfo() {
		String josnStr = null;
		// 用户存入缓存的唯一id
		String uid = null;
		if (userInfo != null)
			uid = userInfo.uid;
		else if (servantInfo != null)
			uid = servantInfo.uid;

		if (uid != null)
			if (userInfo != null) {
				josnStr = JSONBeanUtil.getJsonFromObject(userInfo);
				PreUtil.saveStr(userInfoKey(uid), josnStr);
			} else if (servantInfo != null) {
				josnStr = JsonDBUtils.getJsonFromDBObject(servantInfo);
				PreUtil.saveStr(girlInfoKey(uid), josnStr);
			}
	}

	/**
	 * Empty or missing entries leave the matching field as it was.
	 */
	protected final void loadInfo(String uid) {
		Context appContext = HaiLiaoApplication.getInstance().appContext;
		PreUtil.init(appContext);
		String userInfoStr = PreUtil.getStrByName(userInfoKey(uid));
		if (!MesUtils.isStringEmpty(userInfoStr))
			userInfo = (UserInfo) JSONBeanUtil.getObjectFromJson(userInfoStr,
					UserInfo.class);

		String servantInfoStr = PreUtil.getStrByName(girlInfoKey(uid));
		if (!MesUtils.isStringEmpty(servantInfoStr))
			servantInfo = (MyServantInfo) JSONBeanUtil.getObjectFromJson(
					servantInfoStr, MyServantInfo.class);
	}
}
