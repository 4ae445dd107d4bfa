/*
 * Response describing one chat room: room id, a uid, image and title.
 */
package com.game.hl.entity.reponseBean;

/**
 * 获取聊天室信息
 */
public class ChatRoomSelfResp extends BaseResponseBean {
	public Data data;

	public class Data {
		public String roomId;
		public String uid;
		public String img;
		public String title;
	}
}
