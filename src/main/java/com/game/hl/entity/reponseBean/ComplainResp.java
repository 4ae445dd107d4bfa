package com.game.hl.entity.reponseBean;

/**
 * 投诉，网络请求结果
 * 
 * 用于解析从网络中读取 json， 然后将其反序列化为本类对象
 * 
 * 应用中，所有网络请求的结果均继承于 BaseResponseBean 类
 */
public class ComplainResp extends BaseResponseBean {
}
