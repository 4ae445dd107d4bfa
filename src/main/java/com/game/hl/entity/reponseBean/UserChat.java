package com.game.hl.entity.reponseBean;

/**
 * 用户聊天列表项 (UserChatListResp).
 */
public class UserChat {
	public String sid;
	public String user_nname;
	public String user_head;
	public String order_id;
	public String state;
}
