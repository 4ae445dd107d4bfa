package com.game.hl.entity.reponseBean;

/**
 * 获取反馈渠道信息 网络请求
 * 
 */
public class FeedbackResp extends BaseResponseBean {
}
