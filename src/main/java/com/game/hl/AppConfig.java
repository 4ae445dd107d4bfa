package com.game.hl;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * @Description: 应用程序级配置信息
 */

public final class AppConfig {

	/**
	 * 接口地址 (system property hl.api.base; default the local stub server)
	 */
	public static final String API_BASE = System.getProperty("hl.api.base", "http://127.0.0.1:8080/api3/c/");

	/**
	 * 聊天消息发送方式
	 */
	public static String sendMode = "1";
	
	/**
	 * 聊天消息接收方式
	 */
	public static String receiveMode = "2" ;
	
	/**
	 * 聊天消息缓存方式
	 */
	public static String cacheMode = "2" ;
	
	/**
	 * 上传语音方式
	 */
	public static String uploadMode = "1" ;

	
	/**
	 * 当前屏幕高
	 */
	public static int screenHeight = 600;
	/**
	 * 当前屏幕宽
	 */
	public static int screenWidth = 480;
	/**
	 * 缩略图片大小
	 */
	public static int thumbSize = 480;
	/**
	 * 缩略图片尺寸
	 */
	public static ImageSize thumbImageSize = new ImageSize(720, 133);
	
	/**
	 * 缩放图片尺寸比例大
	 */
	public static float ratioLarge = 2.7692308F;
	/**
	 * 缩放图片尺寸比例小
	 */
	public static float ratioSmall = 1.4285715F;
	

}
