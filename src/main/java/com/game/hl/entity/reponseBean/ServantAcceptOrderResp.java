package com.game.hl.entity.reponseBean;

/**
 * 红娘接收服务请求
 */
public class ServantAcceptOrderResp extends BaseResponseBean{
}
