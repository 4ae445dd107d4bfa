package com.game.hl.entity.reponseBean;

/**
 * 发送短信验证码
 */
public class SendCodeResp extends BaseResponseBean{
}
