package com.game.hl.entity.reponseBean;

public class ApplyInfoResp extends BaseResponseBean {

	/**
	 * Holds only the order number shown to the user; check for null first.
	 */
	public ApplyInfoResp.Data data;

	// -----------------------------------------------------------

	public class Data {
		public String order_id;  // 显示订单的编号
	}
}
