package com.game.hl.entity.reponseBean;

/**
 * 完善新增服务中的红娘注册信息
 */
public class UpdateServantResp extends BaseResponseBean{
}
