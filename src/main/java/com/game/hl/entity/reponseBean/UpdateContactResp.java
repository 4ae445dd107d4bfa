package com.game.hl.entity.reponseBean;

/**
 * 更新联系人列表
 */
public class UpdateContactResp extends BaseResponseBean{
}
