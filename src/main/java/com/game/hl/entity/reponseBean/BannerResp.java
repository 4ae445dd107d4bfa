/*
 * Response whose data is the list of Banner entries.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * banner 返回
 * 
 */
public class BannerResp extends BaseResponseBean {
	public ArrayList<Banner> data;        // 数据
}
