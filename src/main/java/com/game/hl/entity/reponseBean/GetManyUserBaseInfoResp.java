/*
 * Batch response whose data lists UserBaseInfo records.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

//批量获取用户(男)
public class GetManyUserBaseInfoResp extends BaseResponseBean {
	public ArrayList<UserBaseInfo> data;       // 用户数据

}
