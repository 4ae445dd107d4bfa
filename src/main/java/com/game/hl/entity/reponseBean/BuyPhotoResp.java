/*
 * Photo purchase response; data carries only the coin balance left after buying.
 */
package com.game.hl.entity.reponseBean;

//购买照片
public class BuyPhotoResp extends BaseResponseBean {
	public Data   data;

	// -----------------------------------------------------------

	public class Data {
		public int    lastCoin;  // 购买后剩余成长币
	}
}
