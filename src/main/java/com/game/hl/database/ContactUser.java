/*
 * In-memory view of a contact, filled from one of several sources: server servant or user info, a
 * stored DBUserInfo, a chat-info user, or a DBContact alias. Servant info forces
 * AppConfig.receiveMode as the role and user info forces AppConfig.sendMode. The stored and
 * chat-info sources keep their own role, and isGril compares the role to receiveMode.
 */
package com.game.hl.database;

import com.game.hl.AppConfig;
import com.game.hl.entity.reponseBean.GetChatInfoResp.user;
import com.game.hl.entity.reponseBean.ServantInfo;
import com.game.hl.entity.reponseBean.UserInfo;
import com.game.hl.utils.MesUtils;

import java.util.ArrayList;

public class ContactUser {
	public String userId;
	public String role;
	public String header;
	public String nname;
	public String level;
	public ArrayList<String> labels;
	public String sex;
	
	public Boolean isGril() {
		return AppConfig.receiveMode.equals(role);
	}
	public void copyFrom(ServantInfo u){
		userId = u.uid;
		role = AppConfig.receiveMode;
		header=u.user_head;
		nname = u.user_nname;
		level = u.level;
		labels=u.label;
		sex=u.sex;
	}
	public void copyFrom(UserInfo u) {
		userId = u.uid;
		role = AppConfig.sendMode;
		header=u.user_head;
		nname = u.user_nname;
		level = u.level;
		labels=u.label;
		sex=u.sex;
	}
	/**
	 * Leaves sex unchanged. labels becomes null when the stored label string is empty.
	 */
	public void copyFrom(DBUserInfo dbu) {
		userId = dbu.userId;
		role = dbu.role;
		header=dbu.user_head;
		nname = dbu.user_nname;
		level = dbu.level;
		labels=dbu.getLabels();
	}
	/**
	 * Leaves labels unchanged.
	 */
	public void copyFrom(user u){
		userId = u.uid;
		role = u.user_type;
		header=u.user_head;
		nname = u.user_nname;
		level = u.level;
		sex=u.sex;
	}
	/**
	 * Overrides only the display name, and only with a non-empty alias, so it must run after
	 * another copyFrom for the alias to win.
	 */
	public void copyFrom(DBContact contact) {
		if(!MesUtils.isStringEmpty(contact.byName))
		this.nname = contact.byName;
	}

}
