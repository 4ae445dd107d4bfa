package com.game.hl.entity.reponseBean;

/**
 * 成为红娘的申请
 */
public class ServantApplyResp extends BaseResponseBean {
}
