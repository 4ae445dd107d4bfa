package com.game.hl.entity.reponseBean;

/**
 * 聊天评价提交  网络请求
 */
public class ChatAsscessResp extends BaseResponseBean {
}
