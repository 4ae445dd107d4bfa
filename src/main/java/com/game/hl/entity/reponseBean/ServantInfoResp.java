/*
 * Response whose data is a single ServantInfo profile.
 */
package com.game.hl.entity.reponseBean;

/**
 * 获取红娘信息
 */
public class ServantInfoResp extends BaseResponseBean {
    public ServantInfo data;
}
