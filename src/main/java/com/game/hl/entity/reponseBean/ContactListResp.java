/*
 * Response whose data is the list of Contact entries.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class ContactListResp extends BaseResponseBean {
	// 获取联系人列表 返回
	public ArrayList<Contact> data;
}
