package com.game.hl.entity.reponseBean;

/**
 * 服务人员 (UserApplyChatResp.Data.servantList). Nothing reads its fields, so it declares none.
 */
public class Servant {
}
