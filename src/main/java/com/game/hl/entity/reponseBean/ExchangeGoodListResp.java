/*
 * Response whose data lists the ExchangeGood items that can be exchanged.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

//获取兑换项目列表
public class ExchangeGoodListResp extends BaseResponseBean {
	public ArrayList<ExchangeGood> data;       // 服务器返回的数据
}
