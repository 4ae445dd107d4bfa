package com.game.hl.entity.reponseBean;

/**
 * 服务人员 (UserApplyChatResp.Data.servantList).
 */
public class Servant {
	public String uid;
	public String user_nname;
	public String user_head;
}
