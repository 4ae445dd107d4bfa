package com.game.hl.entity.reponseBean;

/**
 * Only code and msg are read; there is no data field.
 */
public class ContactAddResp extends BaseResponseBean {
	// 添加联系人 返回
}
