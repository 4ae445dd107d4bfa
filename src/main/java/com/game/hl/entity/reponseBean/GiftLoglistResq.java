/*
 * Gift record response whose data lists Record entries.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

//查看赠送记录实体类 用于解析
public class GiftLoglistResq extends BaseResponseBean {
	public ArrayList<Record> data;        // 服务器返回的数据

}
