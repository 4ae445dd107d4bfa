/*
 * Video list response whose data holds Video entries.
 */
package com.game.hl.entity.reponseBean;

import com.game.hl.entity.Video;

import java.util.ArrayList;

/**
 * 获取服务商的视频列表
 */
public class GetVedioPlistResp extends BaseResponseBean {
	public ArrayList<Video>  data;

}
