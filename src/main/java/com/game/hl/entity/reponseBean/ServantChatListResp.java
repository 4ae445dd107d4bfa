/*
 * Response whose data lists ServantChat entries for the matchmaker chat list.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 红娘聊天列表
 */
public class ServantChatListResp extends BaseResponseBean{
    public ArrayList<ServantChat> data;
}
