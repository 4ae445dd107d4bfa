package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

//商品列表
public class GoodsResp extends BaseResponseBean {
	public GoodsResp.Data data;     // 服务器返回的数据

	// -----------------------------------------------------------------------
	public class Data {
		/**
		 * isFirst is 1 once bought before, which per the comments selects repeat_vip over vip. Any
		 * list may be null.
		 */
		public int isFirst;           // 购买过 =1
		public String title;          // 标题
		public String vip_desc;       // vip的详细内容
		public ArrayList<Good> vip;  // 首次购买会员 金币列表
		public ArrayList<Good> repeat_vip;  // 非首次购买会员 金币列表
		public ArrayList<Good> repeat_chatvip;  // 按次
		public ArrayList<Good> property;         // 道具
	}

}
