package com.game.hl.entity.reponseBean;

//申请充值返回
public class ApplyCostResp extends BaseResponseBean {
}
