package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

//获取服务配置
public class ConfigResp extends BaseResponseBean {
	public Data    data;

	// -----------------------------------------------------------

	public class Data {

		/**
		 * All switches arrive as strings such as "0" or "1"; compare them with equals.
		 */
		public String buy_photo; //“1”表示可以买看，”0”表示不可以
		public String buy_video; //”1”表示可以买，”0表示不可以
		public String hlgl_user; //0 表示关闭，这个只是男用户方有
		public String hlgl_servant; //只要等于1 都显示不可用状态，0 表示开启，这个只是女用户方用
		public String changeApp; //0-不启动tips， 1-IOS启用, 2-win启用， 3-android启用， 4-IOS 和 win 启用，5-win 和 android 启用, 6-IOS 和 android 启用 ，
		public String changeAppPackageName; //IOS下显示iOS的URl，win下为包名，android则无用
		public String changeAppUrl; //Android key：ANDROIDURL 自己的程序，IOS key：IOSURL,win key: WINURL
		public String changeAppContent; //如果为android , IOS为空，用默认文字提示
		
		public String splashbg; //0表示使用本地图片
		/**
		 * Seconds as text: "60" means a 60-second gap between reports after parsing.
		 */
		public String report_time_interval;//两次举报之间的间隔时间，单位是秒
		public String is_send_report;//是否即时上报
		public String is_show_xb;//兔子专项是否开放
		public String tip;//提示

		public ArrayList<Good> good;
		public ArrayList<Label> label;
		public ArrayList<Props> prop;

		public Data(){

		}
	}
}
