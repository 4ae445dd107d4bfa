package com.game.hl.entity.reponseBean;

/**
 * 礼品赠送数量 (GiftNumsResp). Nothing reads its fields, so it declares none.
 */
public class GiftNums {
}
