/*
 * One banner entry: id, title, open type, target and url, all as strings.
 */
package com.game.hl.entity.reponseBean;

/**
 * Banner项结构体
 * */
public class Banner {
	public String id;
	public String title;
	public String openType;
	public String target;
	public String url;
}
