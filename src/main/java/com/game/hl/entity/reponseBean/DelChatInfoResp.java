package com.game.hl.entity.reponseBean;

/**
 * 删除聊天室信息，红包，赠送服务，时间补偿
 */
public class DelChatInfoResp extends BaseResponseBean {
}
