/*
 * Chat room response whose data is a plain list of strings.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 获取聊天室信息
 * 
 */
public class ChatRoomDownloadResp extends BaseResponseBean {
	public ArrayList<String> data;
}
