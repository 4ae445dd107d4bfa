/*
 * Password recovery response; data returns the account's uid and user name, with uid an int here,
 * unlike the string uids elsewhere.
 */
package com.game.hl.entity.reponseBean;

/**
 * 找回密码，网络请求结果
 * 
 */
public class FindPwdResp extends BaseResponseBean {
	public FindPwdResp.Data data;        // 数据

	// -----------------------------------------------------------------------
	public class Data {                   // 服务器返回的数据
		public int    uid;               // 用户id
		public String  uname;            // 用户名
	}
}
