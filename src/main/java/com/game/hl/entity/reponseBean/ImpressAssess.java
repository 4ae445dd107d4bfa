package com.game.hl.entity.reponseBean;

/**
 * 服务商印象评价 (GetSerAssessListResp).
 */
public class ImpressAssess {
	public String uid;
	public String user_nname;
	public String content;
	public String level;
	public String create_time;
}
