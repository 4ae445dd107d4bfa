package com.game.hl.entity.reponseBean;

/**
 * 兑换项目: money is a decimal string.
 */
public class ExchangeGood {
	public String id;
	public String title;
	public String money;
}
