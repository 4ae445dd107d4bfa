package com.game.hl.entity.reponseBean;

/**
 * 注销
 */
public class LogoutResp extends BaseResponseBean{
}
