/*
 * Common fields every response subclass inherits: a string code and a msg.
 */
package com.game.hl.entity.reponseBean;

/**
 * 常用的基础请求 返回数据结构
 */
public class BaseResponseBean {
	public String code;
	public String msg;
}
