package com.game.hl.entity.reponseBean;

/**
 * 充值套餐 (WealthListResp.Data.wealht).
 */
public class Wealht {
	public String id;
	public String name;
	public String money;
	public String balance;
}
