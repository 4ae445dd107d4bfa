/*
 * Response for submitting personal info: besides code and msg it returns data with the nickname,
 * sex, birthday, head image, sign, tel, location, labels and a photo album.
 */
package com.game.hl.entity.reponseBean;

import java.io.Serializable;
import java.util.ArrayList;

//提交个人信息
public class AuthentBasicInfoResp extends BaseResponseBean {
	public Data    data;         // 服务器返回的数据

	// -----------------------------------------------------------------------
	public class Data {
		public String                                    user_nname;  // 用户昵称
		public String                                    sex;         // 性别
		public String                                    birthday;    // 出生日期
		public String                                    user_head;   // 头像图片地址
		public ArrayList<com.game.hl.entity.reponseBean.AuthentBasicInfoResp.AuthPhoto> photos;      // 相册
        public String                                    sign;
        public String                                    tel;
        public String                                    location;
        /**
         * Labels come as a list here, unlike the comma-joined label string in AuthentServantResp.
         */
        public ArrayList<String> label;
	}

	/**
	 * Each album entry carries both a full image address and a thumbnail address, plus a uid.
	 */
	public class AuthPhoto implements Serializable {
		public String  id;          // 相册id
		public String  type;        // 图片类型
		public String  img;         // 大图地址
		public String  thumb;       // 缩略图地址
		public String  uid;         // 用户id
	}
}
