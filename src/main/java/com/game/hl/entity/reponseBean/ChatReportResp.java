package com.game.hl.entity.reponseBean;

/**
 * 举报
 */
public class ChatReportResp extends BaseResponseBean {

}
