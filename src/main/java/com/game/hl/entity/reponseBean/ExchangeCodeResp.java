package com.game.hl.entity.reponseBean;

//兑换红包_验证码
public class ExchangeCodeResp extends BaseResponseBean {
}
