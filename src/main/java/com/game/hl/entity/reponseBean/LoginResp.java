package com.game.hl.entity.reponseBean;

/**
 * 登录
 */
public class LoginResp extends BaseResponseBean{
	/**
	 * Created up front, so data starts non-null; the two flags below start false.
	 */
	public Data data = new Data();
	public class Data{
		public String uid;
		public String token;
		public String user_type;// 用户类型 0游客 1普通男用户 2普通女用户  6付费女用户  9 水军号
		public String auth_state;// 认证状态0:未认证 1:等待认证 2:认证通过 3:认证驳回
		public String state;// 账户状态 0正常 1封号  2封账号
		public String sex;
		public boolean auth_info_flag = false;//男用户才有, true表示需要填写个人基本信息
		public boolean auth_basic_info_flag = false;//真人的用户才有，true表示补全个人相册历史
	}
}
