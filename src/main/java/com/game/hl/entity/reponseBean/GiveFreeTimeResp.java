/*
 * Free-time compensation response; data gives the free time granted, the time left afterwards and
 * the new order id, all as ints.
 */
package com.game.hl.entity.reponseBean;

/**
 * 时间补偿服务
 */
public class GiveFreeTimeResp extends BaseResponseBean {
	public GiveFreeTimeResp.Data data;         // 服务器返回的数据

	// -----------------------------------------------------------------------
	public class Data {
		public int free_time;     // 免费时间
		public int last_msg;      // 赠送完成后剩余时间
		public int order_id;      // 新生成的订单id
	}
}
