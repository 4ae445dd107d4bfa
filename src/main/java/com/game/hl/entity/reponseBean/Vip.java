package com.game.hl.entity.reponseBean;

/**
 * 会员套餐 (WealthListResp.Data.vip).
 */
public class Vip {
	public String id;
	public String name;
	public String money;
	public String duration;
}
