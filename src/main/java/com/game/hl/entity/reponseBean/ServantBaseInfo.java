package com.game.hl.entity.reponseBean;

/**
 * 服务人员基本信息 (GetManyServantBaseInfoResp).
 */
public class ServantBaseInfo {
	public String uid;
	public String user_nname;
	public String user_head;
	public String level;
	public String online_state;
}
