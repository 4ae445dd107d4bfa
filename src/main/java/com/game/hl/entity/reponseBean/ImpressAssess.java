package com.game.hl.entity.reponseBean;

/**
 * 服务商印象评价 (GetSerAssessListResp). Nothing reads its fields, so it declares none.
 */
public class ImpressAssess {
}
