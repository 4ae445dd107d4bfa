/*
 * Response whose data is the contact's ServantInfo.
 */
package com.game.hl.entity.reponseBean;

/**
 * 联系人的服务人员信息 返回
 */
public class ContactInfoResp extends BaseResponseBean {
	public ServantInfo data;
}
