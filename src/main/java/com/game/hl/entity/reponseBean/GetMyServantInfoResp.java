/*
 * Response whose data is a single MyServantInfo record.
 */
package com.game.hl.entity.reponseBean;

//获取指名服务商
public class GetMyServantInfoResp extends BaseResponseBean {
	public MyServantInfo data;
}
