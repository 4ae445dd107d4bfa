/*
 * Servant verification response with head image, voice clip and its length, qq, and a private
 * comma-joined label string read through getLabels.
 */
package com.game.hl.entity.reponseBean;

//认证服务人员基本信息
public class AuthentServantResp extends BaseResponseBean {
	public Data    data;         // 服务器返回的数据

	// -----------------------------------------------------------------------
	public class Data {
		public String  auth_head;           // 头像图片地址
		public String  auth_voice;          // 声音
		public String  auth_voice_length;   // 声音 时长
		public String  qq;

		private String label; //标签，逗号分隔
		
		/**
		 * Splits on commas: "a,b" gives [a, b]; null or empty gives null.
		 */
		public String[] getLabels () {
			if (null != label && !label.equals("")) {
				String[] result = label.split(",");
				return result;
			}
			return null;
		}
	}
}
