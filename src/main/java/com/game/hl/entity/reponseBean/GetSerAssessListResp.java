package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 获取服务商印象 评价列表
 * 
 * 用于解析从网络中读取 json， 然后将其反序列化为本类对象
 * 
 * 应用中，所有网络请求的结果均继承于 BaseResponseBean 类
 */
public class GetSerAssessListResp extends BaseResponseBean {
	/**
	 * Holds ImpressAssess entries; null when the response has no data.
	 */
	public ArrayList<ImpressAssess> data;        // 评论列表

}
