package com.game.hl.entity.reponseBean;

/**
 * 服务人员基本信息 (GetManyServantBaseInfoResp). Nothing reads its fields, so it declares none.
 */
public class ServantBaseInfo {
}
