/*
 * Response listing online rooms as OnLineRoomGirl entries.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 获取在线的聊天室列表
 * 
 */
public class FindOnLineResp extends BaseResponseBean {
	public ArrayList<OnLineRoomGirl> data;
}
