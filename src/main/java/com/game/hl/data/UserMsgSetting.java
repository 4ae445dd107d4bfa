/*
 * Per-user message notification settings, stored as JSON in PreUtil under a fixed prefix plus the
 * current session uid. loadFromCache returns the field defaults (vibrate off, sound and speaker
 * on) when nothing is stored, and saveToCache writes the whole object back.
 */
package com.game.hl.data;

import com.game.hl.session.UserSession;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;

public class UserMsgSetting {

	public Boolean vibrate = false;
	public Boolean sound = true;
	public boolean speaker = true;
	public Boolean acceptVibrate = false;
	public boolean acceptSound = true;

	/**
	 * Example: uid "42" gives the key user_info_setting_msg42, and a null uid gives
	 * user_info_setting_msgnull. Load and save therefore reach the same entry only while the
	 * session uid stays the same.
	 */
	private static String getCacheUserName(String uid) {
		return "user_info_setting_msg" + uid;
	}

	public static UserMsgSetting loadFromCache() {
		String uid = UserSession.getInstance().getUid();
		String json = PreUtil.getStrByName(
				getCacheUserName(uid));
		UserMsgSetting cacheSetting;
		if (MesUtils.isStringEmpty(json))
			cacheSetting = new UserMsgSetting();
		else
			cacheSetting = JSONBeanUtil.getObjectFromJson(json, UserMsgSetting.class);
		return cacheSetting;
	}
	public void saveToCache() {
		String uid = UserSession.getInstance().getUid();
		String json = JSONBeanUtil.getJsonFromObject(this);
		PreUtil.saveStr(getCacheUserName(uid), json);
	}
}
