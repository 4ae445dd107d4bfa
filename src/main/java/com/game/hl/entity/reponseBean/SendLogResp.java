package com.game.hl.entity.reponseBean;

/**
 * 聊天页微讯发送记录
 */
public class SendLogResp extends BaseResponseBean {
}
