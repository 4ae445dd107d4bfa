/*
 * Payment order response; data returns only the generated order id as a string.
 */
package com.game.hl.entity.reponseBean;

//商品 支付  订单生成
public class GoodPayOrderResp extends BaseResponseBean {
	public Data   data;     // 服务器返回的数据
		
	// -----------------------------------------------------------------------
	public class Data {
		public String order_id; // 订单id
	}
}
