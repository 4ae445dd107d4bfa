package com.game.hl.entity.reponseBean;

/**
 * 联系人
 */
public class Contact {
	public String  rid;         // 唯一标识，当修改联系人备注或删除是使用
	public String  uid;         // 用户表里面的id，通过uid获取服务人员基本信息
	public String  byname;      // 用户昵称
	public String  remark;      // 服务人员备注
	/**
	 * A boxed Integer; it is null when absent, and unboxing null throws.
	 */
	public Integer create_time; // 联系信息创建时间
}
