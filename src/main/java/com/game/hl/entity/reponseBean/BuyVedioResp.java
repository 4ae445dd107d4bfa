/*
 * Video purchase response; data carries the coin balance left and the bought video's url.
 */
package com.game.hl.entity.reponseBean;

//购买视频
public class BuyVedioResp extends BaseResponseBean {
	public Data data;

	// -----------------------------------------------------------

	public class Data {
		public int     lastCoin;    // 购买后剩余成长币
		public String  video_url;   // 购买后的视频地址
	}
}
