package com.game.hl.entity.reponseBean;

/**
 * 聊天评价: one order's assessment; state "0" not rated / "1" rated, create_time in epoch seconds.
 */
public class ChatAssess {
	public String id;
	public String uid;
	public String title;
	public String create_time;
	public String state;
	public String level;
	public String content;
}
