/*
 * Exchange application response; data gives the submitted exchange id, how many verification codes
 * were sent and the money still withdrawable.
 */
package com.game.hl.entity.reponseBean;

//提交兑换申请
public class ExchangeApplyResp extends BaseResponseBean {
	public ExchangeApplyResp.Data data;       // 服务器返回的数据

	// ---------------------------------------------------------

	public class Data {
		public String  exchange_id;       // 提交的积分id
		public int     send_num;          // 发送验证码的次数
		public String  money;             // 剩余可提现金额
	}
}
