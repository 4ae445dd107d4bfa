/*
 * Gift response whose data lists GiftNums entries.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

//获取礼品 赠送
public class GiftNumsResp extends BaseResponseBean {
	public ArrayList<GiftNums> data;
}
