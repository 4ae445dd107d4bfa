package com.game.hl.entity.reponseBean;

/**
 * 充值套餐 (WealthListResp.Data.wealht). Nothing reads its fields, so it declares none.
 */
public class Wealht {
}
