/*
 * Contact deletion response with no fields beyond code and msg.
 */
package com.game.hl.entity.reponseBean;

public class ContactDeleteResp extends BaseResponseBean {
	// 删除联系人 返回
}
