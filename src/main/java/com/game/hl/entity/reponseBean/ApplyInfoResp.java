package com.game.hl.entity.reponseBean;

public class ApplyInfoResp extends BaseResponseBean {

	/**
	 * Holds the order number, the amount applied for and its state; check for null first.
	 */
	public ApplyInfoResp.Data data;

	// -----------------------------------------------------------

	public class Data {
		public String order_id;  // 显示订单的编号
		public String money;
		public String state;     // "1" 审核中, "2" 结算中
	}
}
