package com.game.hl.entity.reponseBean;

/**
 * 投诉 反馈
 */
public class ChatComplain extends BaseResponseBean {

}
