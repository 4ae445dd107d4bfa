/*
 * Chat info response: data holds the chat state, start, end and now times as longs, the current
 * user's role, the order id and two user records, one for the current user and one for the other
 * side.
 */
package com.game.hl.entity.reponseBean;

//获取聊天信息
//实体类
public class GetChatInfoResp extends BaseResponseBean {
	public Data data;

	// -----------------------------------------------------------------
	public class Data {
		public int      state;            // 聊天的状态
		public long     start_time;       // 开始聊天时间
		public long     end_time;         // 结束聊天时间
		public int      role;             // 当前用户的身份
		/**
		 * The nested type is named user in lowercase, so this field shares its type's name.
		 */
		public user     user;             // data里的user
		public user    sideUser;         // 对方信息
        public String   order_id;
        public long now_time;
	}

	// ----------------------------------------------------------------------
	public class user {
		/**
		 * freeTime is the only field here given an initial value, 0.
		 */
		public int    freeTime = 0;
		
		public String uid;              // 用户id
		public String sid;              // 服务商id
		public String user_type;        // 用户类型
		public String user_nname;       // 用户昵称
		public String user_head;        // 用户的头像url
		public String sex;              // 用户的个人性别
		public String level;            // 等级
	}
}
