package com.game.hl.entity.reponseBean;

/**
 * 参加活动，网络请求结果
 */
public class ActivitiesAskResp extends BaseResponseBean {
}
