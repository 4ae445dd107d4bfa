/*
 * Response whose data lists UserChat entries for the user's chat list.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 用户方的聊天列表
 */
public class UserChatListResp extends BaseResponseBean{
    public ArrayList<UserChat> data;
}
