package com.game.hl.entity.reponseBean;

/**
 * 会员套餐 (WealthListResp.Data.vip). Nothing reads its fields, so it declares none.
 */
public class Vip {
}
