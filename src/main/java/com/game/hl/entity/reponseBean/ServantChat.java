package com.game.hl.entity.reponseBean;

/**
 * 红娘聊天列表项 (ServantChatListResp).
 */
public class ServantChat {
	public String uid;
	public String user_nname;
	public String user_head;
	public String order_id;
	public String state;
}
