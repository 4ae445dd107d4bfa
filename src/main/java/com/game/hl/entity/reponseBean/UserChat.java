package com.game.hl.entity.reponseBean;

/**
 * 用户聊天列表项 (UserChatListResp). Nothing reads its fields, so it declares none.
 */
public class UserChat {
}
