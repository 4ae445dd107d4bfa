package com.game.hl.entity.reponseBean;

/**
 * 红娘聊天列表项 (ServantChatListResp). Nothing reads its fields, so it declares none.
 */
public class ServantChat {
}
