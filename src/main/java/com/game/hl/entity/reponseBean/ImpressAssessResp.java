package com.game.hl.entity.reponseBean;

/**
 * 印象评价列表
 */
public class ImpressAssessResp extends BaseResponseBean{
}
