package com.game.hl.entity.reponseBean;

/**
 * 收支记录: state "0"/"1"/"2", create_time in epoch seconds.
 */
public class Record {
	public String title;
	public String money;
	public String state;
	public String create_time;
}
