package com.game.hl.entity.reponseBean;

//展示入场券
public class DayRewardResp extends BaseResponseBean {
	public DayRewardResp.Data data;       // 服务器返回的数据

	// -----------------------------------------------------------------------
	public class Data {                   // 服务器返回的数据
		public int total_winking;         // 用户的入场券
		public int item;                  // 获得的奖品
		/**
		 * An index into a string array, so keep it within that array's bounds.
		 */
		public int display_id;            // key in String data Array
	}
}
