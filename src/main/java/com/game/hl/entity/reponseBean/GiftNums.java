package com.game.hl.entity.reponseBean;

/**
 * 礼品赠送数量 (GiftNumsResp).
 */
public class GiftNums {
	public String gid;
	public String gift_name;
	public String num;
}
