/*
 * Exchange response; data gives the points left as an int, the coins used as a string and the
 * display text.
 */
package com.game.hl.entity.reponseBean;

//兑换列表
public class ExchangeListResp extends BaseResponseBean {
	public ExchangeListResp.Data data;       // 服务器返回的数据

	// ---------------------------------------------------------

	public class Data {
		public int     last_num;      // 用户使用积分后剩下的积分
		public String  user_coin;     // 用户所使用的成长币
		public String  des;           // 兑换积分显示文本
	}
}
