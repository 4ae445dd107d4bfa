/*
 * Response whose data is the list of ChatAssess ratings.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 聊天评分
 * 
 */
public class GetChatAssessListResp extends BaseResponseBean {

	public ArrayList<ChatAssess> data;

}
