package com.game.hl.entity.reponseBean;

/**
 * 商品
 * 
 * 用于解析从网络中读取 json， 然后将其反序列化为本类对象
 */
public class Good {

	public String id;          // 每个item的id
	public String name;        // 金额标题
	/**
	 * money and balance arrive as strings; parse them before any arithmetic.
	 */
	public String money;       // 金额
	public String balance;     // 成长币
	public String type;        // 充值类型
	public String description; // 描述
	public String wares_id;
	public String scene;
	
}
