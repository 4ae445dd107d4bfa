/*
 * Album list response whose data holds DBPhoto rows.
 */
package com.game.hl.entity.reponseBean;

import com.game.hl.database.DBPhoto;

import java.util.ArrayList;

/**
 * 获取服务商相册列表
 * 
 */
public class GetPhotoPlistResp extends BaseResponseBean {
	public ArrayList<DBPhoto> data;

}
