/*
 * String keys for values kept in SharedPreferences, covering user profile data, alert sound and
 * vibration switches, and the timestamps and cached values of periodic requests. PreUtil extends
 * this class, so the constants are reachable through it as well. The string values are what is
 * actually written to storage, so changing one makes previously saved data unreachable under the
 * new key.
 */
package com.game.hl.utils;

public class PrefenrenceKeys {
	
	/**
	 * 用户信息相关
	 */
	public final static String uids = "uids";
	public final static String user_nname = "user_nname";
	public final static String user_head = "user_head";
	public final static String days = "days";
	public final static String level = "level";
	public final static String user_id = "user_id";
	public final static String label = "label";
	public final static String money= "money";
	public final static String sex = "sex";
	public final static String uptime = "uptime";
	public final static String nums = "nums";
	public final static String wealth = "wealth";
	public final static String sign = "sign";
	public final static String isrobot = "isrobot";
	public final static String show_photo = "show_photo";
	public final static String online_status = "online_status";
	public final static String qq = "qq";
	public final static String wallet_pay_name = "wallet_pay_name";
	public final static String wallet_pay_account = "wallet_pay_account";
	public final static String member_end_time = "member_end_time";
	/**
	 * The field name and the stored key differ; the key is "member_state".
	 */
	public final static String isMember_state = "member_state";
	public final static String auth_state = "auth_state";
	public final static String is_new = "is_new";
	public final static String user_type = "user_type";
	public final static String birthday = "birthday";
	public  final static String location="location";
	public  final static String  state="state";
	public final static String hlgl_servant = "hlgl_servant";
	public final static String hlgl_user = "hlgl_user";
	/**警告声音是否开启*/
	public final static String isWarning = "waring";
	/**警告是否震动*/
	public final static String isShake = "shake";
	/***收到了警告播放声音*/
	public final static String isAceeptWarning = "aceept_speaker";
	/***收到了警告消息是否震动*/
	public final static String isAceeptShake = "aceept_shake";
	/***警告是否播放声音*/
	public final static String isSpeaker = "speaker";
	/**
	 * Paired entries hold each request's last request time and its value or update time under
	 * separate keys.
	 */
	public final static String  SensitiveWord_LastRequestTime="SensitiveWord_LastRequestTime";
	public final static String  SensitiveWord_Value="SensitiveWord_Value";
	public final static String  Question_Room_LastRequestTime="Question_Room_LastRequestTime";
	public final static String  Question_Room_Value="Question_Room_Value";
	public final static String  Question_Vip_LastRequestTime="Question_Vip_LastRequestTime";
	public final static String  Question_Vip_uptime="Question_Vip_uptime";
	public final static String  Question_User_LastRequestTime="Question_User_LastRequestTime";
	public final static String  Question_User_uptime="Question_User_uptime";
	/** 敏感词最新更新时间 */
	public final static String Sensitive_words_uptime = "sensitive_words_uptime";
}
