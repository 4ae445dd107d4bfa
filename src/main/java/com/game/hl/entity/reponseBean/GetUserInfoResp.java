/*
 * Response whose data is the current user's UserInfo.
 */
package com.game.hl.entity.reponseBean;

/**
 * 获取我的用户信息
 */
public class GetUserInfoResp extends BaseResponseBean {
	public UserInfo data;
}
