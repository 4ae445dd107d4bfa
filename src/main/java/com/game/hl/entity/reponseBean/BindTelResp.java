/*
 * Response to binding a phone, returning the account's nickname, account id, sex and birth.
 */
package com.game.hl.entity.reponseBean;

public class BindTelResp extends BaseResponseBean {

	public BindTelResp.Data data;

	// -----------------------------------------------------------------------

	public class Data {
		public String user_nname; // 用户昵称
		public String account_id;
		/**
		 * Sex is an int here, while other responses carry it as a string.
		 */
		public int    sex;        // 性别，1=男，2=女
		public String birth;      // 生日
	}
}
